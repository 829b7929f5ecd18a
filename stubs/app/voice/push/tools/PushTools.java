/* Stand-in for the remote push SDK (not rebuilt): the common type of the three push tools; nothing registers for push. */
package app.voice.push.tools;

import android.content.Context;

public abstract class PushTools {

	public void init(Context context) {
	}
}
