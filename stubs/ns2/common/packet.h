// Stand-in for ns-2's common/packet.h (not ns-2's own): the packet types a new protocol joins.
#ifndef ns_packet_h
#define ns_packet_h

enum packet_t { PT_TCP, PT_UDP, PT_CBR, PT_NTYPE };

#endif
