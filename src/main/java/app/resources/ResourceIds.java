/*
 * Groups four fixed int resource ids so that callers can refer to them by constant name.
 */
package app.resources;

public final class ResourceIds
{
	public static final int colorPrimaryId = 2131623941;
	public static final int colorAccentId = 2131624208;
	public static final int colorSurfaceId = 2131624261;
	public static final int colorBackgroundId = 2131624273;
}
