// Stand-in for the host game's weapon group: its weapons and whether the AI fires them (autofire).
package standin;

import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;

import java.util.ArrayList;
import java.util.List;

public class WeaponGroup implements WeaponGroupAPI {
    public final List<WeaponAPI> weapons = new ArrayList<>();
    private boolean autofiring;

    @Override
    public boolean isAutofiring() {
        return autofiring;
    }

    @Override
    public void toggleOn() {
        autofiring = true;
    }

    @Override
    public void toggleOff() {
        autofiring = false;
    }

    @Override
    public List<WeaponAPI> getWeaponsCopy() {
        return new ArrayList<>(weapons);
    }
}
