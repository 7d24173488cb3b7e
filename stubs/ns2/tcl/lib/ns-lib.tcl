# Stand-in for ns-2's tcl/lib/ns-lib.tcl (not ns-2's own): the routing agents a node may create.
Simulator instproc create-wireless-node args {
	$self instvar routingAgent_
}
