package stubserver;

/** The stand-in's endpoints of this area (see StubServer). */
class ShoppingRoutes {

	ShoppingRoutes(StubServer server) {
	}
}
