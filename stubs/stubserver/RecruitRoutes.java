package stubserver;

/** The stand-in's endpoints of this area (see StubServer). */
class RecruitRoutes {

	RecruitRoutes(StubServer server) {
	}
}
