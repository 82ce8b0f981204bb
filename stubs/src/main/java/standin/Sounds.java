// Stand-in for the host game's sound player: plays nothing, keeps the ids it was asked to play.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.SoundPlayerAPI;
import org.lwjgl.util.vector.Vector2f;

public class Sounds implements SoundPlayerAPI {
    public final List<String> played = new ArrayList<>();

    @Override
    public void playSound(String id, float pitch, float volume, Vector2f location, Vector2f velocity) {
        played.add(id);
    }

    @Override
    public void playUISound(String id, float pitch, float volume) {
        played.add(id);
    }
}
