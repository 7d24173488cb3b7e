package nsg.component;

/**
 * A node of the scene; its id is its ns-2 node number.
 */
public class Node {
	public int id;
	public int x, y;

	public Node(int id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public int getNodeId() { return id; }
	public int getX() { return x; }
	public int getY() { return y; }
}
