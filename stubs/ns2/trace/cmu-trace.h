// Stand-in for ns-2's trace/cmu-trace.h (not ns-2's own): the trace class a new protocol's format joins.
#ifndef ns_cmu_trace_h
#define ns_cmu_trace_h

#include "../common/packet.h"

class CMUTrace {
public:
	const char *format(packet_t t);
};

#endif
