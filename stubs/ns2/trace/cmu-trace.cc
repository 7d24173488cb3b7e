// Stand-in for ns-2's trace/cmu-trace.cc (not ns-2's own): names each packet type in the trace.
#include "cmu-trace.h"

const char *CMUTrace::format(packet_t t)
{
	switch (t) {
	case PT_TCP: return "tcp";
	case PT_UDP: return "udp";
	case PT_CBR: return "cbr";
	default: return "unknown";
	}
}
