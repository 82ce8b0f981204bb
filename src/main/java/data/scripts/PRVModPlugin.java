package data.scripts;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;

import java.util.List;
import java.util.Map;

public class PRVModPlugin extends BaseModPlugin {

    /**
     * Whether the extra hulls behind the "_ryak" blueprints are loaded.
     */
    public static boolean hasExtra() {
        Map<String, List<String>> hulls = Global.getSettings().getHullIdToVariantListMap();
        return hulls.containsKey("prv_conquest_ryak") && hulls.containsKey("prv_sunder_ryak");
    }
}
