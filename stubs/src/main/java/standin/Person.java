// Stand-in for the host game's person: a random name and gender, faction, rank, post, importance, voice, tags and standing with the player.
package standin;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class Person implements PersonAPI {

    private static final String[] MALE = {"Anton", "Bram", "Emil", "Ivo"};
    private static final String[] FEMALE = {"Alva", "Ines", "Maja", "Vera"};
    private static final String[] LAST = {"Berg", "Holm", "Lind", "Strand"};

    private final FactionAPI faction;
    private final FullName.Gender gender;
    private final FullName name;
    private final Relationship relToPlayer = new Relationship(0f);
    public String rankId, postId, voice;
    public PersonImportance importance;
    public final Set<String> tags = new LinkedHashSet<>();

    public Person(FactionAPI faction, Random random) {
        this.faction = faction;
        gender = random.nextBoolean() ? FullName.Gender.MALE : FullName.Gender.FEMALE;
        String[] first = gender == FullName.Gender.MALE ? MALE : FEMALE;
        // Names here come from the short fixed lists above, whatever the faction; in the host game
        // a person's name follows the name lists of their faction.
        name = new FullName(first[random.nextInt(first.length)], LAST[random.nextInt(LAST.length)]);
    }

    public FullName getName() {
        return name;
    }

    public FullName.Gender getGender() {
        return gender;
    }

    public FactionAPI getFaction() {
        return faction;
    }

    public Relationship getRelToPlayer() {
        return relToPlayer;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

    /** The importance, and a voice picked for it (the more important, the more likely a business voice). */
    public void setImportanceAndVoice(PersonImportance importance, Random random) {
        this.importance = importance;
        voice = random.nextInt(PersonImportance.values().length) < importance.ordinal() ? "business" : "spacer";
    }

    public void setVoice(String voiceId) {
        voice = voiceId;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }
}
