/*
 * Plain record of a trace entry's labels, count and total size.
 */
package nsg.tool;

public class TraceItem {
	String event;
	String layer;
	String type;
	String node;
	long count;
	long totalSize;

}
