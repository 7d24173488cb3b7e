/*
 * Holds every setting of one link between two node ids: capacity, delay, queue size, and the
 * queue-discipline and error-model parameters for each direction. Only the id and the end nodes
 * come through the constructor. Every other field keeps its default until code such as LinkMenu
 * assigns the public field directly. The getters return the fields unchanged, and their mixed
 * capitalisation follows the field names.
 */
package nsg.component;

/**
 * A link between two nodes. Fields ending in 1 are for the direction start -> end, those ending in
 * 2 for the way back (a duplex link only). SFQ and DRR share buckets1 and buckets2.
 */
public class Link {
	public int id;
	public int startNodeId, endNodeId;
	/**
	 * The value is the selected index in LinkMenu's link-type box, so only 0 and 1 can be loaded
	 * back there; any other value makes setSelectedIndex throw.
	 */
	public int linkType = 0; // 0 duplex, 1 simplex
	public float capacity = 1; // Mb
	public float propagationDelay = 10; // ms
	public int queueSize = 50;
	/**
	 * A queue type number, as TransitionTypeTool.TypeStrToType returns it. LinkMenu opens the DRR,
	 * RED, FQ or SFQ dialog for 1 to 4 and nothing for other values, and the saved scene writes 2
	 * as RED. LinkMenu loads it back as a combo index, so each number must equal its entry's
	 * position in QUEUE_TYPES.
	 */
	public int queueType1 = 0, queueType2 = 0;

	public float buckets1 = 10, buckets2 = 10;
	public float bufferLimit1 = 25000, bufferLimit2 = 25000;
	public float quantum1 = 250, quantum2 = 250;
	public int Mask1 = 0, Mask2 = 0;

	/**
	 * Saved together with the direction's queue type; the scene test sets minThreshold1 to 7 on a
	 * RED link and reads MinThreshold back as 7.0.
	 */
	public float minThreshold1 = 5, minThreshold2 = 5;
	public float maxThreshold1 = 15, maxThreshold2 = 15;
	public float dropProbability1 = 10, dropProbability2 = 10;
	public float meanPacketSize1 = 500, meanPacketSize2 = 500;
	public float queueWeight1 = 0.002f, queueWeight2 = 0.002f;
	public int byteMode1 = 0, byteMode2 = 0;
	public int queueInBytes1 = 0, queueInBytes2 = 0;
	public int setBit1 = 0, setBit2 = 0;
	public int dropTail1 = 1, dropTail2 = 1;

	public float secondsPerByte1 = 0, secondsPerByte2 = 0;
	public float maxQueue1 = 40, maxQueue2 = 40;

	/**
	 * LinkMenu's check boxes store exactly 1 when ticked and 0 when not, and tick a box only when
	 * the field equals 1.
	 */
	public int errorModel1 = 0, errorModel2 = 0; // 0 off, 1 on
	public int unit1 = 0, unit2 = 0; // 0 Pkt, 1 Bytes
	public float rate1 = 0.01f, rate2 = 0.01f;
	public String randomVarString1 = "Uniform", randomVarString2 = "Uniform";

	/**
	 * Every per-direction field keeps its default here, so a new link already has complete
	 * settings for both directions, whatever its type.
	 */
	public Link(int id, int startNodeId, int endNodeId) {
		this.id = id;
		this.startNodeId = startNodeId;
		this.endNodeId = endNodeId;
	}

	public int getLinkId() { return id; }
	public int getStartNodeId() { return startNodeId; }
	public int getEndNodeId() { return endNodeId; }
	public int getLinkType() { return linkType; }
	public float getCapacity() { return capacity; }
	public float getPropagationDelay() { return propagationDelay; }
	public int getQueueSize() { return queueSize; }
	public int getQueueType1() { return queueType1; }
	public int getQueueType2() { return queueType2; }
	public float getbuckets1() { return buckets1; }
	public float getbuckets2() { return buckets2; }
	public float getbufferLimit1() { return bufferLimit1; }
	public float getbufferLimit2() { return bufferLimit2; }
	public float getquantum1() { return quantum1; }
	public float getquantum2() { return quantum2; }
	public int getMask1() { return Mask1; }
	public int getMask2() { return Mask2; }
	public float getminThreshold1() { return minThreshold1; }
	public float getminThreshold2() { return minThreshold2; }
	public float getmaxThreshold1() { return maxThreshold1; }
	public float getmaxThreshold2() { return maxThreshold2; }
	public float getdropProbability1() { return dropProbability1; }
	public float getdropProbability2() { return dropProbability2; }
	public float getmeanPacketSize1() { return meanPacketSize1; }
	public float getmeanPacketSize2() { return meanPacketSize2; }
	public float getqueueWeight1() { return queueWeight1; }
	public float getqueueWeight2() { return queueWeight2; }
	public int getbyteMode1() { return byteMode1; }
	public int getbyteMode2() { return byteMode2; }
	public int getqueueInBytes1() { return queueInBytes1; }
	public int getqueueInBytes2() { return queueInBytes2; }
	public int getsetBit1() { return setBit1; }
	public int getsetBit2() { return setBit2; }
	public int getdropTail1() { return dropTail1; }
	public int getdropTail2() { return dropTail2; }
	public float getsecondsPerByte1() { return secondsPerByte1; }
	public float getsecondsPerByte2() { return secondsPerByte2; }
	public float getmaxQueue1() { return maxQueue1; }
	public float getmaxQueue2() { return maxQueue2; }
	public int geterrorModel1() { return errorModel1; }
	public int geterrorModel2() { return errorModel2; }
	public int getunit1() { return unit1; }
	public int getunit2() { return unit2; }
	public float getrate1() { return rate1; }
	public float getrate2() { return rate2; }
	public String getrandomVarString1() { return randomVarString1; }
	public String getrandomVarString2() { return randomVarString2; }
}
