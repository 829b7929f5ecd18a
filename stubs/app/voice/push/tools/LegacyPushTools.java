/* Stand-in for the remote push SDK's LegacyPushTools (not rebuilt). */
package app.voice.push.tools;

public class LegacyPushTools extends PushTools {
}
