package host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

/**
 * The host's removable volume: each context gets a second external files dir, on a storage root
 * named like a volume id, as a device with a memory card does.
 */
@Implements(className = "android.app.ContextImpl")
public class RemovableVolume extends ShadowContextImpl {
    public static final String VOLUME = "1234-5678";

    /** The volume's root folder. */
    public static File root() {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists(VOLUME).toFile();
    }

    @Implementation
    @Override
    protected File[] getExternalFilesDirs(String type) {
        File primary = getExternalFilesDir(type);
        String path = primary.getAbsolutePath();
        File removable = new File(root(), path.substring(path.indexOf("/Android/") + 1));
        removable.mkdirs();
        return new File[]{primary, removable};
    }
}
