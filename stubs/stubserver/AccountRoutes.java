package stubserver;

/** The stand-in's endpoints of this area (see StubServer). */
class AccountRoutes {

	AccountRoutes(StubServer server) {
	}

	/** true when the session key belongs to the signed-up user of that name */
	boolean isSignedIn(String sessionKey, String username) {
		return false;
	}
}
