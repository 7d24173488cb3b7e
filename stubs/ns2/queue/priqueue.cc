// Stand-in for ns-2's queue/priqueue.cc (not ns-2's own): routing packets go to the queue's head.
#include "../common/packet.h"

bool priority(packet_t t)
{
	return t == PT_TCP;
}
