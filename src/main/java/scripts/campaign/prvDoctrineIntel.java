/*
 * Intel report announcing that a faction's military doctrine has changed. The constructor reads
 * the faction's current doctrine once and turns it into fixed display strings: ship mix, emphasis,
 * aggression, ship size and a house name. It also records the creation time. The list, tooltip and
 * description methods use only these snapshots, plus the faction looked up again by id.
 * advanceImpl controls the report's lifetime, and the rumor line is chosen by a seed so it stays
 * the same every time the description is redrawn.
 */
package scripts.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.Pair;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class prvDoctrineIntel extends BaseIntelPlugin {
    /**
     * The house name shown in the report is drawn from this list, seeded by the doctrine's hash.
     */
    private final static List<String> prvHouses = new ArrayList<>(Arrays.asList(
            "House Gyllenhaag", "the Ryak High-Energy Labs", "The Works United",
            "Kratul Heavy Industries", "Förenade Fissionsverken", "Perseiska Kompaniet",
            "CzU-Pariabyrån", "Mångtekniska Regalvarven", "Tidsbörsen ATH"));
    /**
     * In each pair, the first text fills a highlighted %s slot in the rumor sentence. The second
     * text is concatenated into the format string itself, so a '%' in it would be read as a format
     * specifier.
     */
    private final List<Pair<String, String>> stupidRumor = new ArrayList<>(Arrays.asList(new Pair<>("封锁", "所有进入 Kumari Kandam 的贸易路线"),
            new Pair<>("逃离进异次元", ". 多么诡异"), new Pair<>("使用改良的指令植入物", "对所有公民进行精神控制 "),
            new Pair<>("揭露  Kazeron gens", "在摧毁 Mairaath 过程中的同谋行为"),
            new Pair<>("囤积 tranplutonics", "让其市场价飙升，所以网友建议现在就买 transplutonics "),
            new Pair<>("在辛达强权和英仙座联盟的谈判中", "扮演中间人的角色"),
            new Pair<>("宣布他们已经发现了外形智能生命", "据称，这些生物是小型的瘦弱的灰色的双足动物，其就发现在大崩溃前人类探索边境的边缘星系"),
            new Pair<>("买下", "  Port Tse Franchise 空间站"),
            new Pair<>("刺杀", " 狮心守卫领袖"),
            new Pair<>("部署反无人机舰队", "来清理AI战争剩下的余晖势力，但许多讨论者怀疑余晖是否还存在"),
            new Pair<>("在 Nedan ", "建起一个铁合金冶炼厂"),
            new Pair<>("向锈带联盟", "发起攻势"),
            new Pair<>("将 Ryak 转变成一个异次元传送门，", "如果他们有足够的挥发物的话"),
            new Pair<>("将工程", "移动到  Kratul II 的轨道上"),
            new Pair<>("征服 Vulturn", "，然后掌控龙虾市场"),
            new Pair<>("资助左径", "对抗他们的敌人"),
            new Pair<>("创造了一个相位装置",  "，其可以影响整个舰队"),
            new Pair<>("准备迎接", "据说尚未到来的末日"),
            new Pair<>("在 Utbo 的地下发现的一个巨大球状结构", "建造一个城市"),
            new Pair<>("用三个AI核心", "取代 House Gyllenhaag 的管理者"),
            new Pair<>("将 Kratul II", "转变为一个天堂世界"),
            new Pair<>("通过赠送武器和战争物资来贿赂卢德教会.", "至于这些武器会被拿去对付谁，众说纷坛"),
            new Pair<>("利用先进引力控制设备", "将 Jangala 退向太阳")));
    /**
     * Every display string is fixed at construction, so later doctrine changes don't alter an
     * existing report.
     */
    private final String factionId;
    private final String mainShipType;
    private final String mainQualityType;
    private final String aggression;
    private final String houseAscendant;
    private final String shipSize;
    private final long addedTimestamp;
    private final EnumSet<WeaponAPI.WeaponType> weaponTypes;

    /**
     * Reads faction.getDoctrine() rather than taking a doctrine argument, so it must be
     * constructed after the new doctrine values are set.
     */
    prvDoctrineIntel(FactionAPI faction, EnumSet<WeaponAPI.WeaponType> weaponTypes) {
        this.factionId = faction.getId();
        this.weaponTypes = weaponTypes;
        FactionDoctrineAPI doctrine = faction.getDoctrine();
        this.mainShipType = getMainShipType(doctrine);
        this.mainQualityType = getMainQualityType(doctrine);
        this.aggression = getAggressionString(doctrine.getAggression());
        this.shipSize = getShipSizeString(doctrine.getShipSize());
        this.houseAscendant = getHouseNames(doctrine);
        // This timestamp drives both the 60-day expiry of unseen reports and the seed for the
        // rumor choice.
        this.addedTimestamp = Global.getSector().getClock().getTimestamp();
    }

    @Override
    protected float getBaseDaysAfterEnd() {
        return 60f;
    }

    @Override
    protected void advanceImpl(float amount) {
        // A report the player never sees is dropped once more than 60 days have passed since
        // creation. A visible report starts its ending delay once, because the isEnding check
        // stops endAfterDelay from being called again.
        if (!this.isPlayerVisible() && Global.getSector().getClock().getElapsedDaysSince(addedTimestamp) > getBaseDaysAfterEnd()) {
            endImmediately();
        }
        else if (this.isPlayerVisible() && !isEnding()) {
            endAfterDelay();
        }
    }

    /**
     * Sizes 1–4 get their own wording; anything else, including 5, gets the capital-ship wording.
     */
    private String getShipSizeString(int shipSize) {
        switch (shipSize) {
            case 1:
                return "非常小型的";
            case 2:
                return "小型";
            case 3:
                return "中等尺寸";
            case 4:
                return "大型";
        }
        return "主力级";
    }

    private String getHouseNames(FactionDoctrineAPI doctrine) {
        // Because the seed is the doctrine's hashCode, the house depends only on that value, not
        // on fresh randomness.
        Random random = new Random(doctrine.hashCode());
        return prvHouses.get(random.nextInt(prvHouses.size()));
    }

    /**
     * Values outside 1–5 fall back to the same "moderate" wording as 3.
     */
    private String getAggressionString(int aggression) {
        switch (aggression) {
            case 1:
                return "最低限度";
            case 2:
                return "低";
            case 3:
                return "适度";
            case 4:
                return "高";
            case 5:
                return "极强";
        }
        return "适度";
    }

    /**
     * A count of 4 or more wins outright, checked in the order warships, carriers, phase. Next, a
     * strict maximum wins. Ties are then resolved by the "fewer" rules; for example, 3 warships, 3
     * carriers and 1 phase fails every earlier test and reaches ph < ws, giving the "few phase
     * ships" text.
     */
    private String getMainShipType(FactionDoctrineAPI doctrine) {
        int ws = doctrine.getWarships();
        int cv = doctrine.getCarriers();
        int ph = doctrine.getPhaseShips();
        if (ws >= 4) return "大量抗线舰船";
        if (cv >= 4) return "大量航母";
        if (ph >= 4) return "大量相位舰船";
        if (ws > cv && ws > ph) return "更多抗线舰船";
        if (cv > ws && cv > ph) return "更多航母";
        if (ph > ws && ph > cv) return "更多相位舰船";
        if (ws < cv) return "少数抗线舰船";
        if (cv < ws) return "少数航母";
        if (ph < ws) return "少数相位舰船";
        return "多种船型的混合";
    }

    /**
     * A strict maximum wins first; ties fall through to comparison rules. For example, officers 1,
     * quality 3 and count 3 has no strict maximum, then off < qua gives the "industrial strength"
     * text. Officers 3, quality 3 and count 1 reaches num < off, giving the "training and
     * equipment" text.
     */
    private String getMainQualityType(FactionDoctrineAPI doctrine) {
        int off = doctrine.getOfficerQuality();
        int qua = doctrine.getShipQuality();
        int num = doctrine.getNumShips();
        if (off > qua && off > num) return "无畏的领导者";
        if (qua > off && qua > num) return "卓越的高技术";
        if (num > off && num > qua) return "压倒性的数量";
        if (off < qua) return "雄厚的工业实力";
        if (qua < off) return "百折不挠的战士精神";
        if (num < off) return "卓越的培训和设备";
        return "cutting-edge tactics";
    }
    
    @Override
    public String getIcon() {
        return Global.getSector().getFaction(factionId).getCrest();
    }

    @Override
    public String getName() {
        return Global.getSector().getFaction(factionId).getDisplayName() + " 军事学说变动";
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds the faction id and a military tag to the base tags, so the report appears under
        // that faction's filter.
        Set<String> tags = super.getIntelTags(map);
        tags.add(factionId);
        tags.add("军事");
        return tags;
    }

    @Override
    public String getSortString() {
        return "军事学说更新";
    }

    @Override
    public String getSmallDescriptionTitle() {
        return getName();
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getFaction(factionId);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color c = getTitleColor(mode);
        info.addPara(getName(), c, 0f);
        addBulletPoints(info, mode);
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color h = Misc.getHighlightColor();
        Color tc = getBulletColorForMode(mode);

        bullet(info);
        // Only the %s value is drawn in the highlight color; the rest of the sentence uses the
        // bullet color for the current mode.
        info.addPara("军队将会包含 %s.", 0f, tc, h, mainShipType);
        info.addPara("新学说强调了他们 %s.", 0f, tc, h, mainQualityType);
        unindent(info);
    }

    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        FactionAPI faction = Global.getSector().getFaction(factionId);
        Color h = Misc.getHighlightColor();
        Color g = Misc.getGrayColor();
        Color w = Misc.getTextColor();
        Color f = faction.getColor();

        float opad = 10f;

        info.addImage(faction.getLogo(), width, 128f, opad);
        
        // The sentence text is gray, while the faction name and house are highlighted in the
        // faction's own color.
        info.addPara("不断有阴谋诡计出现在 %s ，已经引起了 %s 的注意. 这可能会导致该势力的军事理论学说发生转变.",
                opad, g, f, faction.getDisplayName(), houseAscendant);

        info.addPara("未来，舰队将会主要由 %s 舰船以及 %s 组成.",
                opad, w, h, shipSize, mainShipType);

        // Misc.ucFirst capitalizes the house name, since it starts this sentence and some entries
        // begin in lower case.
        info.addPara("%s 报告显示军事理论的转变会使prv更强调 %s 并且表现出 %s 的侵略性.",
                opad, w, h, Misc.ucFirst(houseAscendant), mainQualityType, aggression);

        // The rumor line needs exactly one weapon type, which is what updateDoctrine produces. The
        // enum name is lower-cased for display, for example BALLISTIC becomes "ballistic". Any
        // other size is logged and the line is omitted.
        if (weaponTypes.size() == 1) {
            Pair<String, String> stupidRumor = getStupidRumor();
            info.addPara("Triweb用户传言其主要使用的武器类型为 %s 武器并且该势力打算 %s" + stupidRumor.two + ".", opad, w, h, weaponTypes.toArray()[0].toString().toLowerCase(), stupidRumor.one);
        }
        else {
            Global.getLogger(prvDoctrineIntel.class).warn("weaponTypes.size is wrong; size:" + weaponTypes.size());
        }

        // Uses the timestamp inherited from the base plugin, not addedTimestamp.
        info.addPara(Misc.getAgoStringForTimestamp(timestamp) + ".", opad);
    }

    private Pair<String, String> getStupidRumor() {
        // Seeding with addedTimestamp picks the same rumor every time the description is rebuilt.
        return stupidRumor.get(new Random(addedTimestamp).nextInt(stupidRumor.size()));
    }
}
