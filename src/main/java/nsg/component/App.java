/*
 * Holds the settings of one traffic application attached to an agent, with its canvas position.
 * Every field starts at a default and is public, so AppMenu reads and writes the fields directly,
 * while the getters return them unchanged.
 */
package nsg.component;

/**
 * An application on an agent; appType as TransitionTypeTool.AppTypeToType gives it.
 */
public class App {
	public int id;
	public int appType;
	public int x, y;
	/**
	 * The -1 default never survives construction, because the constructor always assigns
	 * attachedAgent; the tests compare it with the owning agent's id.
	 */
	public int attachedAgent = -1;

	public float startTime = 0.1f;
	public float stopTime = 5;
	public float packetSize = 210;
	public float rate = 448; // Kb
	public float interval = 0;
	public float random = 0;
	public int maxpkts = 268435456;
	public float burstTime = 0.5f;
	public float idleTime = 0.5f;
	public float shape = 1.5f;

	public App(int id, int appType, int x, int y, int attachedAgent) {
		this.id = id;
		this.appType = appType;
		this.x = x;
		this.y = y;
		this.attachedAgent = attachedAgent;
	}

	public int getAppId() { return id; }
	public int getAppType() { return appType; }
	public int getAttachedAgent() { return attachedAgent; }
	public float getStartTime() { return startTime; }
	public float getStopTime() { return stopTime; }
	public float getPacketSize() { return packetSize; }
	public float getRate() { return rate; }
	public float getInterval() { return interval; }
	public float getRandom() { return random; }
	public int getMaxpkts() { return maxpkts; }
	public float getBurstTime() { return burstTime; }
	public float getIdleTime() { return idleTime; }
	public float getShape() { return shape; }
}
