package server;

/**
 * The stand-in backend's help page (m=four&a=getsporthelp): every row of table "help", each
 * {title, msg, add_time}, in the order they were stored.
 */
public class HelpActions {

	public static void register() {
		BackendServer.on("four/getsporthelp", req -> Store.table("help"));
	}
}
