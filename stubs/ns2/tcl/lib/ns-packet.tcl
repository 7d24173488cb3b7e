# Stand-in for ns-2's tcl/lib/ns-packet.tcl (not ns-2's own): the packet headers a new protocol joins.
foreach prot { IP TCP UDP } {
	add-packet-header $prot
}
