package stubserver;

/** The stand-in's endpoints of this area (see StubServer). */
class HouseRoutes {

	HouseRoutes(StubServer server) {
	}
}
