/* Stand-in for the remote push SDK's NougatPushTools (not rebuilt). */
package app.voice.push.tools;

public class NougatPushTools extends PushTools {
}
