# Stand-in for ns-2's tcl/lib/ns-default.tcl (not ns-2's own): the default values of the agents.
Agent/TCP set window_ 20
Agent/UDP set packetSize_ 1000
