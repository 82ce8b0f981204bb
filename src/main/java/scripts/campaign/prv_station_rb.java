/*
 * Gates a station industry behind a blueprint the player must learn and adds a discount note to
 * its build tooltip. The availability, reason and visibility methods each check the player
 * faction's known industries before deferring to the base station; the tooltip hook shows the gap
 * between two spec costs.
 */
package scripts.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.impl.campaign.econ.impl.OrbitalStation;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public class prv_station_rb extends OrbitalStation {
  public boolean isAvailableToBuild() {
    String upgadeId = spec.getUpgrade();
    // An existing upgrade of this station on the market makes it buildable, checked before the
    // blueprint test.
    if (upgadeId != null && market.hasIndustry(upgadeId)) return true;
    if (!Global.getSector().getPlayerFaction().knowsIndustry("prv_station1_rb")) return false;
    return super.isAvailableToBuild();
  }

  public String getUnavailableReason() {
    if (!Global.getSector().getPlayerFaction().knowsIndustry("prv_station1_rb")) {
      return "需要一张设施蓝图.";
    }
    return super.getUnavailableReason();
  }

  public boolean showWhenUnavailable() {
    // Hidden from the build list entirely while the blueprint is unknown.
    if (!Global.getSector().getPlayerFaction().knowsIndustry("prv_station1_rb")) return false;
    return super.showWhenUnavailable();
  }

  @Override
  protected void addPostDescriptionSection(TooltipMakerAPI tooltip, Industry.IndustryTooltipMode mode) {
    if (mode == Industry.IndustryTooltipMode.ADD_INDUSTRY || mode == Industry.IndustryTooltipMode.QUEUED) {
      if (spec.getId().equals("prv_station1_rb")) {
        float cost = Global.getSettings().getIndustrySpec("prv_station1").getCost() -
          Global.getSettings().getIndustrySpec("prv_station1_rb").getCost();
        tooltip.addPara("施工是在合同的基础上打了 %s 的折扣.", 10f, Misc.getHighlightColor(),
          Misc.getDGSCredits(cost));

      }
    }
  }

  public String getNameForModifier() {
    // Lowercases the name, capitalizes its first letter, then restores the capital in "Ruster".
    return Misc.ucFirst(getCurrentName().toLowerCase()).replace("ruster", "Ruster");
  }
}
