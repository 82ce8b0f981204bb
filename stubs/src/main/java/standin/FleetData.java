// Stand-in for the host game's fleet data: the members of a fleet, or a cargo's mothballed ships; each member gets its own copy of the variant.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FleetData implements FleetDataAPI {

    private final List<FleetMemberAPI> members = new ArrayList<>();

    public List<FleetMemberAPI> getMembersListCopy() {
        return new ArrayList<>(members);
    }

    public FleetMemberAPI addFleetMember(String variantId) {
        Variant variant = (Variant) Global.getSettings().getVariant(variantId);
        if (variant == null) throw new IllegalArgumentException("no variant " + variantId);
        FleetMember member = new FleetMember(variant.copy());
        members.add(member);
        return member;
    }

    public void clear() {
        members.clear();
    }

    /** Largest first, by fleet points. */
    public void sort() {
        members.sort(Comparator.comparingInt(FleetMemberAPI::getFleetPointCost).reversed());
    }
}
