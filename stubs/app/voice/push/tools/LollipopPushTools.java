/* Stand-in for the remote push SDK's LollipopPushTools (not rebuilt). */
package app.voice.push.tools;

public class LollipopPushTools extends PushTools {
}
