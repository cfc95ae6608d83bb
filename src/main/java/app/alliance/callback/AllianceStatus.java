/*
 * Holds one process-wide static flag, enabled, which is false until some code sets it.
 */
package app.alliance.callback;

public class AllianceStatus {

	public static boolean enabled;

}
