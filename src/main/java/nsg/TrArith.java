/*
 * Reads a space-separated simulation trace at tracePath and derives per-node and per-flow figures
 * from it: sent or received field 5 totals, loss rate, ack delay, hop count, jitter, throughput
 * and window curves. Each query reopens the trace and scans it line by line, locating fields by
 * counting spaces, and in the address fields 8 and 9 by stopping at the '.' that ends the node
 * part. out2 and in2 first copy matching lines into the middle file, then group them into time
 * buckets written as "x y" lines to the graph file, which inout2, out3 and in3 read back into
 * JFreeChart series shown in a Swing frame. Because the middle and graph files are shared scratch
 * files, each out2 or in2 call overwrites the previous one's output, so callers read the graph
 * file before the next call. Most methods return -1 when the trace file cannot be opened.
 */
package nsg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

public class TrArith {

	String tracePath; // name of the trace file
	String middlePath; // name of the file generated in the middle steps
	String graphPath; // name of the file for drawing graphs
	String cwnd;
	String wnd;
	String tempPath; // path of the temp directory of NSG
	
	/**
	 * Only stores and prints the paths; no file is opened here, so a missing trace file first
	 * shows up as -1 from a later query.
	 */
	TrArith(SceneManager sm, String filePath, String tempDir) {
		tracePath = filePath;
		// The middle and graph files sit in the temp directory and are truncated and rewritten by
		// jump, out2 and in2, so one call's output lasts only until the next such call.
		middlePath = tempDir + "/" + "middle.tr";
		graphPath = tempDir + "/" + "graph";
		tempPath = tempDir;
		
		System.out.println(tempPath);
		System.out.println(tracePath);
		System.out.println(middlePath);
		System.out.println(graphPath);
	}

	/*
	 * function: out public param: the measured node
	 * 
	 * return: the total number of bits that the node emitted
	 */
	public int out(String node) throws IOException {
		int sum = 0; // the total number of bits
		int k1 = 0;
		int k2 = 0;
		BufferedReader br = null;
		FileReader fis = null;
		String readoneline = "";
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		// Only lines whose first character is '-' count, and field 5 is summed over those whose
		// field 2 equals node. Fields are numbered from 0 and split by single spaces, so in "- 1.2
		// 0 1 tcp 1040 ..." field 2 is 0 and field 5 is 1040. charAt(0) needs a non-empty line.
		while ((readoneline = br.readLine()) != null) {
			if (readoneline.charAt(0) == '-') {
				int m = 0;
				int j = 0;
				// get node id
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					// At the second space k1 is set, and the inner loop sets k2 at the third, so
					// the substring between them is field 2.
					if (m == 2) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 3) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				String f = readoneline.substring(k1 + 1, k2);
				System.out.println(f);
				int temp = 0;
				if (readoneline.substring(k1 + 1, k2).equals(node)) {
					// get content of packet
					for (j = j + 1; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						// m was left at 3 by the node search, so counting resumes there: k1
						// becomes the fifth space and k2 the sixth, bracketing field 5.
						if (m == 5) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == ' ') {
									m++;
								}
								if (m == 6) {
									k2 = j;
									break;
								}
							}
							break;
						}

					}
					f = readoneline.substring(k1 + 1, k2);
					// A non-numeric field 5 makes parseInt throw NumberFormatException and ends
					// the scan; a total beyond Integer.MAX_VALUE wraps around.
					temp = Integer.parseInt(f);
					sum += temp;
				}
			}
		}
		System.out.println(sum);
		br.close();
		fis.close();
		// Returns 0 when no line matches; -1 is returned only when the trace file cannot be
		// opened.
		return sum;
	}

	/*
	 * function: in public param: the measured node
	 * 
	 * return: the total number of bits that the node receives
	 */
	public int in(String node) throws IOException {
		int sum = 0; // the total number of bits
		int k1 = 0;
		int k2 = 0;
		BufferedReader br = null;
		FileReader fis = null;
		String readoneline = "";
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		while ((readoneline = br.readLine()) != null) {
			// Mirrors out, but reads 'r' lines and matches node against field 3, the field just
			// after the one out compares.
			if (readoneline.charAt(0) == 'r') {
				int m = 0;
				int j = 0;
				// get node id
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					// k1 and k2 end on the third and fourth spaces, so the compared substring is
					// field 3.
					if (m == 3) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 4) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				int temp = 0;
				if (readoneline.substring(k1 + 1, k2).equals(node)) {
					System.out.println(readoneline);
					// get content of packet
					for (j = j + 1; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						// m is already 4 here, so the next space is the fifth and the one after it
						// the sixth, bracketing field 5 again.
						if (m == 5) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == ' ') {
									m++;
								}
								if (m == 6) {
									k2 = j;
									break;
								}
							}
							break;
						}
					}
					String f = readoneline.substring(k1 + 1, k2);
					temp = Integer.parseInt(f);
					sum += temp;
				}
			}
		}
		System.out.println(sum);
		br.close();
		fis.close();
		return sum;
	}

	/*
	 * function: rate public param: the line
	 * 
	 * return: packet loss rate of the line
	 */
	public float rate(String src, String dst) throws IOException {
		int drop = 0; // the number of packet been dropped
		int receive = 0; // the number of packet not been dropped
		float rate = 0; // the packet loss rate
		int k1 = 0;
		int k2 = 0;
		try {
			FileReader fis = null;
			BufferedReader br = null;
			try {
				File f1 = new File(tracePath);
				fis = new FileReader(f1);
				br = new BufferedReader(fis);
			} catch (FileNotFoundException ex) {
				return -1; // cannot find the trace file
			}
			String readoneline = "";
			// Every line is examined whatever its event character; that character only decides
			// which counter, if any, grows.
			while ((readoneline = br.readLine()) != null) {
				// get the source node of the flow
				int m = 0;
				int j = 0;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					// From the eighth space on, counting switches to '.', so k2 stops at the first
					// dot: for a field 8 of "0.0" the node part "0" is compared with src.
					if (m == 8) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == '.') {
								m++;
							}
							if (m == 9) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				if (readoneline.substring(k1 + 1, k2).equals(src)) {
					// Any 'd' line whose field 8 node is src counts as a drop, whatever its
					// destination.
					if (readoneline.charAt(0) == 'd') {
						drop++;
						System.out.println(readoneline);
					}
					// Field 3 is located afresh from the start of the line, with m reset to 0.
					m = 0;
					j = 0;
					for (j = 0; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						if (m == 3) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == ' ') {
									m++;
								}
								if (m == 4) {
									k2 = j;
									break;
								}
							}
							break;
						}
					}
					// A receive needs an 'r' line of the same source whose field 3 is dst, so only
					// arrivals at dst itself count.
					if (readoneline.substring(k1 + 1, k2).equals(dst)) {
						if (readoneline.charAt(0) == 'r') {
							receive++;
							System.out.println(readoneline);
						}
					}
				}
			}
			// -2 is returned when no packet reached dst, whether or not any were dropped; this
			// also keeps the division below away from zero.
			if (receive == 0) {
				br.close();
				return -2;
			}
			// Example: 2 drops and 8 receives give 2 / (2 + 8) = 0.2.
			rate = (float) drop / (float) (drop + receive);
			System.out.println(drop);
			System.out.println(receive);
			System.out.println(rate);
			br.close();
			fis.close();
		} catch (ArithmeticException ex) {
			System.out.println("\ufffd\ufffd\ufffd\ufffd\u03aa0");
		}
		// With at least one receive the result lies in [0, 1); -1 and -2 are the only values
		// outside that range.
		return rate;
	}

	/**
	 * Like out, but only lines whose time lies in the inclusive window [mintime, maxtime] count.
	 */
	public int out1(double mintime, double maxtime, String node)
			throws IOException {
		int sum = 0; // the total number of bits
		int k1 = 0;
		int k2 = 0;
		double time = 0.0;
		BufferedReader br = null;
		FileReader fis = null;
		String readoneline = "";
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		while ((readoneline = br.readLine()) != null) {
			int m = 0;
			try {
				int j;
				// Field 1, the time, is taken from index 2 up to the second space, which takes the
				// event field to be one character long.
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 2) {
						break;
					}
				}
				String f = readoneline.substring(2, j);

				time = Double.parseDouble(f);
			} catch (IndexOutOfBoundsException e) {
				// A line shorter than two characters makes substring throw; the message is printed
				// and time keeps the previous line's value.
				System.out.println("~~~~~out of bounds");
			}

			// Lines before mintime are skipped and the first line after maxtime ends the scan, so
			// the trace is read as if sorted by time; any in-window line after that point is never
			// counted.
			if (!(time >= mintime && time <= maxtime)) {
				if (time > maxtime) {
					break;
				} else
					continue;
			}

			if (readoneline.charAt(0) == '-') {
				m = 0;
				int j = 0;
				// get node id
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 2) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 3) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				int temp = 0;
				if (readoneline.substring(k1 + 1, k2).equals(node)) {
					// get content of packet
					for (j = j + 1; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						// Here the end of field 5 is simply the next space found, without
						// advancing m; the bracketed field is the same one out reads.
						if (m == 5) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == ' ') {
									k2 = j;
									break;
								}
							}
							break;
						}

					}
					String f = readoneline.substring(k1 + 1, k2);
					temp = Integer.parseInt(f);
					sum += temp;
				}
			}

		}
		System.out.println(sum);
		br.close();
		fis.close();
		return sum;
	}

	/**
	 * Like in, restricted to lines whose time lies in [mintime, maxtime], with the same stop at
	 * the first line after maxtime.
	 */
	public int in1(double mintime, double maxtime, String node)
			throws IOException {
		int sum = 0; // the total number of bits
		int k1 = 0;
		int k2 = 0;
		double time = 0.0;
		BufferedReader br = null;
		FileReader fis = null;
		String readoneline = "";
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		while ((readoneline = br.readLine()) != null) {

			int m = 0;
			try {
				int j;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 2) {
						break;
					}
				}
				String f = readoneline.substring(2, j);
				time = Double.parseDouble(f);
			} catch (IndexOutOfBoundsException e) {
				System.out.println("~~~~~out of bounds");
			}

			if (!(time >= mintime && time <= maxtime)) {
				if (time > maxtime) {
					break;
				} else
					continue;
			}

			// The event test follows the time filter, so lines of any type still move the scan
			// forward and can end it.
			if (readoneline.charAt(0) == 'r') {
				m = 0;
				int j = 0;
				// get node id
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 3) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 4) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				int temp = 0;
				if (readoneline.substring(k1 + 1, k2).equals(node)) {
					// get content of packet
					for (j = j + 1; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						if (m == 5) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == ' ') {
									k2 = j;
									break;
								}
							}
							break;
						}
					}
					String f = readoneline.substring(k1 + 1, k2);
					temp = Integer.parseInt(f);
					sum += temp;
				}
			}

		}
		System.out.println(sum);
		br.close();
		fis.close();
		return sum;
	}

	/**
	 * Returns the time from the first src->dst packet to the first 'r' ack line whose field 3 is
	 * src and whose field 10 equals that packet's field 10. src must parse as an int. If no such
	 * ack appears, end_time stays 0.0 and no delay is measured: the result is 0, as for no flow.
	 */
	public double endtoend(String src, String dst) throws IOException {
		int k1 = 0;
		int k2 = 0;
		int flowId = 0;
		int flag = 0;
		int m = 0;
		double start_time = 0.0;
		double end_time = 0.0;
		FileReader fis = null;
		BufferedReader br = null;
		String readoneline = "";
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		while ((readoneline = br.readLine()) != null) {
			// flag 0: look for a packet of the flow src -> dst, flag 1: wait for its ack
			if (flag == 0) {
				m = 0;
				int j = 0;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 8) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == '.') {
								m++;
							}
							if (m == 9) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				// A line of any event type can start the measurement once its field 8 node is src;
				// the dst check follows.
				if (readoneline.substring(k1 + 1, k2).equals(src)) {
					m = 0;
					for (j = 0; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						// With m reset, the ninth space starts field 9 and the first '.' after it
						// ends its node part, which is compared with dst.
						if (m == 9) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == '.') {
									m++;
								}
								if (m == 10) {
									k2 = j;
									break;
								}
							}
							break;
						}
					}

					if (readoneline.substring(k1 + 1, k2).equals(dst)) {
						m = 0;
						for (j = 0; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 10) {
								k1 = j;
								for (j = j + 1; j < readoneline.length(); j++) {
									if (readoneline.charAt(j) == ' ') {
										m++;
									}
									if (m == 11) {
										k2 = j;
										break;
									}
								}
								break;
							}
						}

						// Field 10 must be an integer, or parseInt throws; its value is the key
						// the returning ack has to carry.
						flowId = Integer.parseInt(readoneline.substring(k1 + 1,
								k2));

						m = 0;
						for (j = 0; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 2) {
								k1 = j;
								break;
							}
						}
						// start_time is field 1 of this first matching line; for "+ 1.00 0 1 ..."
						// it is 1.00.
						start_time = Double.parseDouble(readoneline
								.substring(2, k1));
						flag = 1;
					}
				}
			} else if (flag == 1) {
				// While waiting, field 10 of every later line is parsed, so each of those lines
				// needs a numeric field 10.
				m = 0;
				int j = 0;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 10) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 11) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}

				int ackl = 0; // 起始位置
				int ackr = 0; // 结束位置

				m = 0;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					// ackl and ackr end on the fourth and fifth spaces, so the substring between
					// them is field 4, compared with "ack" below.
					if (m == 4) {
						ackl = j; // 起点
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 5) {
								ackr = j; // 终点
								break;
							}
						}
						break;
					}
				}
				String ACK = "ack";
				int recl = 0;
				int recr = 0;

				// A 'd' line with the awaited field 10 returns to flag 0, so the next src->dst
				// line found becomes the new start and start_time is overwritten.
				if (flowId == Integer.parseInt(readoneline.substring(k1 + 1,
						k2))
						&& readoneline.charAt(0) == 'd') {
					flag = 0;
				}

				else if (flowId == Integer.parseInt(readoneline.substring(k1 + 1,
						k2))
						&& readoneline.charAt(0) != 'd'
						&& readoneline.substring(ackl + 1, ackr).equals(ACK)
						&& readoneline.charAt(0) == 'r') {

					// recl and recr bracket field 3, the node this ack line reports arriving at.
					m = 0;
					for (j = 0; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						if (m == 3) {
							recl = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == ' ') {
									m++;
								}
								if (m == 4) {
									recr = j;
									break;
								}
							}
							break;
						}
					}

					// src is parsed only here, so a non-numeric src throws only once a matching
					// ack line is reached.
					int num = Integer.parseInt(src);

					// the ack has arrived back at the source node
					if (Integer
							.parseInt(readoneline.substring(recl + 1, recr)) == num) {

						m = 0;
						for (j = 0; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 2) {
								k1 = j;
								break;
							}
						}
						// Example: a packet line at 1.00 and its ack arriving at src at 1.25 give
						// 0.25; the break keeps the first such ack.
						end_time = Double.parseDouble(readoneline
								.substring(2, k1));
						break;
					}
				}
			}
		}
		System.out.println("start_time=" + start_time);
		System.out.println("end_time=" + end_time);
		System.out.println(end_time - start_time);
		br.close();
		fis.close();
		return end_time == 0.0 ? 0.0 : end_time - start_time;
	}

	/**
	 * Counts hops between src and dst by walking the received lines of that flow in trace order;
	 * returns 0 when there are none.
	 */
	public int jump(String src, String dst) throws IOException {
		int j = 0;
		int m = 0;
		int k1 = 0;
		int k2 = 0;
		int step = 0;
		String st;

		FileReader fis = null;
		BufferedReader br = null;
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; //cannot find the trace file
		}

		// FileWriter truncates the middle file, so whatever out2, in2 or an earlier jump left
		// there is lost.
		File f2 = new File(middlePath);
		FileWriter fos = new FileWriter(f2);
		BufferedWriter bw = new BufferedWriter(fos);
		// write the received packets of the flow from src to dst into the middle file
		String readoneline = "";
		while ((readoneline = br.readLine()) != null) {

			if (readoneline.charAt(0) == 'r') {
				m = 0;
				j = 0;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}

					if (m == 8) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == '.') {
								m++;
							}
							if (m == 9) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}

				// Kept lines are 'r' lines whose field 8 node is src and whose field 9 node is
				// dst, copied in trace order.
				if (readoneline.substring(k1 + 1, k2).equals(src)) {
					m = 0;
					for (j = 0; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						if (m == 9) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == '.') {
									m++;
								}
								if (m == 10) {
									k2 = j;
									break;
								}
							}
							break;
						}
					}
					if (readoneline.substring(k1 + 1, k2).equals(dst)) {
						bw.write(readoneline);
						bw.newLine();
					}
				}

				bw.flush();

			}
		}
		br.close();
		bw.close();
		fis.close();
		fos.close();

		// count the number of jump
		File f3 = f2;
		FileReader fis1 = new FileReader(f3);
		BufferedReader br1 = new BufferedReader(fis1);
		boolean bflag = true;
		// st is the node the walk has reached; a line counts as the next hop only if its field 2
		// is st, and its field 3 then becomes st.
		st = src;
		while (bflag == true && (readoneline = br1.readLine()) != null) {
			m = 0;
			j = 0;
			// Finds field 2, the node the line left from, between the second and third spaces.
			while (j < readoneline.length()) {
				if (readoneline.charAt(j) == ' ') {
					m++;
				}
				if (m == 2) {
					k1 = j;
					for (j = j + 1; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						if (m == 3) {
							k2 = j;
							break;
						}
					}
					break;
				}
				j++;
			}
			if (readoneline.substring(k1 + 1, k2).equals(st)) {
				step++;
				m = 0;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 3) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 4) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				st = readoneline.substring(k1 + 1, k2);
				if (st.equals(dst)) {
					bflag = false;
				}
			}
		}
		System.out.println(step);
		br1.close();
		fis1.close();
		return step;
	}

	/*
	 * function: out2/in2 public param: the measured node and the time interval
	 * writes into the graph file: time as x, the total number of out/in bits as y
	 */
	public int out2(String dst, float gap) throws IOException {
		// Writes "x sum" lines to the graph file. '-' lines of node dst are grouped into buckets
		// starting at the first line's time. x is the bucket start plus gap/2, and sum is the
		// bucket's field 5 total. Returns -1 when the trace file is missing, else 0.
		int k1 = 0;
		int k2 = 0;
		int sum = 0;
		int m = 0;
		float end_time = 0;
		float start_time = 0;
		float time = 0;
		FileReader fis = null;
		BufferedReader br = null;
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		// Phase one copies the '-' lines whose field 2 is dst into the middle file; phase two
		// reads that file back and buckets it into the graph file, which is truncated when opened.
		File f2 = new File(middlePath);
		File f3 = new File(graphPath);
		FileWriter fos = new FileWriter(f2);
		BufferedWriter bw = new BufferedWriter(fos);
		// write the packets that the specified node sent into the middle file
		String readoneline = "";
		while ((readoneline = br.readLine()) != null) {
			if (readoneline.charAt(0) == '-') {
				m = 0;
				int j = 0;
				// get node id
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 2) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 3) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				if (readoneline.substring(k1 + 1, k2).equals(dst)) {
					bw.write(readoneline);
					bw.newLine();
				}
			}
			bw.flush();
		}
		br.close();
		bw.close();
		fis.close();
		fos.close();
		// figure the total number of out bits per interval and write them into the graph file
		String f = "";
		File f4 = f2;
		FileReader fis1 = new FileReader(f4);
		BufferedReader br1 = new BufferedReader(fis1);
		FileWriter fos1 = new FileWriter(f3);
		BufferedWriter bw1 = new BufferedWriter(fos1);
		// Example: gap 0.05 prints as "0.05", the dot is at index 1, so num = 4 - 1 - 1 = 2
		// decimals for rounding bucket starts. String.valueOf of a finite float always contains a
		// '.', so the search stops there.
		String s = String.valueOf(gap);
		int j = 0;
		int num = 0;
		for (j = 0; j <= s.length(); j++) {
			if (s.charAt(j) == '.') {
				break;
			}
		}
		// number of decimal places of gap
		num = s.length() - j - 1;
		// get first line
		m = 0;
		// The first matching line seeds start_time and sum.
		readoneline = br1.readLine();
		if (readoneline == null) { // the node sent nothing: the graph file stays empty
			br1.close();
			bw1.close();
			return 0;
		}
		for (j = 0; j < readoneline.length(); j++) {
			if (readoneline.charAt(j) == ' ') {
				m++;
			}
			if (m == 2) {
				break;
			}
		}
		f = readoneline.substring(2, j);
		start_time = (float) Double.parseDouble(f);
		// Counting resumes past the second space with m at 2, so k1 and k2 bracket field 5.
		for (j = j + 1; j < readoneline.length(); j++) {
			if (readoneline.charAt(j) == ' ') {
				m++;
			}
			if (m == 5) {
				k1 = j;
				for (j = j + 1; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						k2 = j;
						break;
					}
				}
				break;
			}
		}

		sum = Integer.parseInt(readoneline.substring(k1 + 1, k2));

		int temp;
		while ((readoneline = br1.readLine()) != null) {
			m = 0;
			for (j = 0; j < readoneline.length(); j++) {
				if (readoneline.charAt(j) == ' ') {
					m++;
				}
				if (m == 2) {
					break;
				}
			}
			f = readoneline.substring(2, j);
			end_time = (float) Double.parseDouble(f);
			// The test is inclusive: with start 1.00 and gap 0.05, a line at 1.05 stays in the
			// current bucket, subject to float rounding of both times.
			if (end_time - start_time <= gap) {
				m = 0;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 5) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				temp = Integer.parseInt(readoneline.substring(k1 + 1, k2));
				sum += temp;
			} else {
				if (end_time - start_time > gap) {
					// Buckets that received no lines are never written, so the graph file skips
					// over them rather than holding zero rows.
					time = start_time + (gap / 2);
					s = String.valueOf(time);
					bw1.write(s);
					bw1.write(" ");
					s = String.valueOf(sum);
					bw1.write(s);
					bw1.newLine();
					m = 0;
					for (j = 0; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						if (m == 5) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == ' ') {
									k2 = j;
									break;
								}
							}
							break;
						}
					}
					f = readoneline.substring(k1 + 1, k2);
					sum = Integer.parseInt(f);
					// The start moves by as many gaps as it takes for this line to fall in the new
					// bucket, and is then rounded to num decimals so float error does not build up;
					// with gap 0.05, 1.23 becomes 1.28 for a line at 1.30, or 1.53 for one at 1.56.
					start_time = (float) (start_time + gap * Math.max(1, Math.ceil((end_time - start_time) / gap - 1)));
					// new BigDecimal(float) holds the float's exact binary value; setScale with
					// HALF_UP rounds it to num decimals before it is narrowed back to float.
					BigDecimal b = new BigDecimal(start_time);
					start_time = b.setScale(num,
							BigDecimal.ROUND_HALF_UP).floatValue();

				}
			}
			bw1.flush();

		}
		// No later line closes the last bucket, so it is written here.
		bw1.write(String.valueOf(start_time + (gap / 2)) + " " + sum);
		bw1.newLine();
		br1.close();
		bw1.close();
		fis1.close();
		fos1.close();
		return 0;
	}

	/**
	 * Same two phases as out2, but phase one keeps 'r' lines whose field 3 is dst, so the graph
	 * file holds received field 5 totals per bucket.
	 */
	public int in2(String dst, float gap) throws IOException {
		int k1 = 0;
		int k2 = 0;
		int sum = 0;
		int m = 0;
		float end_time = 0;
		float start_time = 0;
		float time = 0;
		FileReader fis = null;
		BufferedReader br = null;
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		File f2 = new File(middlePath);
		File f3 = new File(graphPath);
		FileWriter fos = new FileWriter(f2);
		BufferedWriter bw = new BufferedWriter(fos);

		// write the packets that the specified node received into the middle file
		String readoneline = "";
		while ((readoneline = br.readLine()) != null) {
			if (readoneline.charAt(0) == 'r') {
				m = 0;
				int j = 0;
				// get node id
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 3) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								m++;
							}
							if (m == 4) {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				if (readoneline.substring(k1 + 1, k2).equals(dst)) {
					bw.write(readoneline);
					bw.newLine();
				}
			}
			bw.flush();
		}
		br.close();
		bw.close();
		fis.close();
		fos.close();
		// figure the total number of in bits per interval and write them into the graph file
		String f = "";
		File f4 = f2;
		FileReader fis1 = new FileReader(f4);
		BufferedReader br1 = new BufferedReader(fis1);
		FileWriter fos1 = new FileWriter(f3);
		BufferedWriter bw1 = new BufferedWriter(fos1);
		// num is the count of decimals in gap, worked out as in out2.
		String s = String.valueOf(gap);
		int j = 0;
		int num = 0;
		for (j = 0; j <= s.length(); j++) {
			if (s.charAt(j) == '.') {
				break;
			}
		}
		// number of decimal places of gap
		num = s.length() - j - 1;
		// get first line
		m = 0;
		// The first received line seeds start_time and sum; with none, the graph file has already
		// been truncated and stays empty.
		readoneline = br1.readLine();
		if (readoneline == null) { // the node received nothing: the graph file stays empty
			br1.close();
			bw1.close();
			return 0;
		}
		for (j = 0; j < readoneline.length(); j++) {
			if (readoneline.charAt(j) == ' ') {
				m++;
			}
			if (m == 2) {
				break;
			}
		}
		f = readoneline.substring(2, j);
		start_time = (float) Double.parseDouble(f);
		for (j = j + 1; j < readoneline.length(); j++) {
			if (readoneline.charAt(j) == ' ') {
				m++;
			}
			if (m == 5) {
				k1 = j;
				for (j = j + 1; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						k2 = j;
						break;
					}
				}
				break;
			}
		}

		sum = Integer.parseInt(readoneline.substring(k1 + 1, k2));

		int temp;
		while ((readoneline = br1.readLine()) != null) {
			m = 0;
			for (j = 0; j < readoneline.length(); j++) {
				if (readoneline.charAt(j) == ' ') {
					m++;
				}
				if (m == 2) {
					break;
				}
			}
			f = readoneline.substring(2, j);
			end_time = (float) Double.parseDouble(f);
			// Inclusive bucket test, as in out2.
			if (end_time - start_time <= gap) {
				m = 0;
				for (j = 0; j < readoneline.length(); j++) {
					if (readoneline.charAt(j) == ' ') {
						m++;
					}
					if (m == 5) {
						k1 = j;
						for (j = j + 1; j < readoneline.length(); j++) {
							if (readoneline.charAt(j) == ' ') {
								k2 = j;
								break;
							}
						}
						break;
					}
				}
				temp = Integer.parseInt(readoneline.substring(k1 + 1, k2));
				sum += temp;
			} else {
				if (end_time - start_time > gap) {
					time = start_time + (gap / 2);
					s = String.valueOf(time);
					bw1.write(s);
					bw1.write(" ");
					s = String.valueOf(sum);
					bw1.write(s);
					bw1.newLine();
					m = 0;
					for (j = 0; j < readoneline.length(); j++) {
						if (readoneline.charAt(j) == ' ') {
							m++;
						}
						if (m == 5) {
							k1 = j;
							for (j = j + 1; j < readoneline.length(); j++) {
								if (readoneline.charAt(j) == ' ') {
									k2 = j;
									break;
								}
							}
							break;
						}
					}
					f = readoneline.substring(k1 + 1, k2);
					sum = Integer.parseInt(f);
					// The start jumps past every empty bucket and is rounded to num decimals, as
					// in out2.
					start_time = (float) (start_time + gap * Math.max(1, Math.ceil((end_time - start_time) / gap - 1)));
					BigDecimal b = new BigDecimal(start_time);
					start_time = b.setScale(num,
							BigDecimal.ROUND_HALF_UP).floatValue();
				}
			}
			bw1.flush();
		}
		// No later line closes the last bucket, so it is written here.
		bw1.write(String.valueOf(start_time + (gap / 2)) + " " + sum);
		bw1.newLine();

		br1.close();
		bw1.close();
		fis1.close();
		fos1.close();
		return 0;
	}

	/*
	 * function:jitter public param: the two-end node return: the curve of jitter according
	 * to the all of the packets no.
	 */
	public int jitter(String node1, String node2) throws IOException {
		float old_time = 0;
		int old_seq_no = 0, dif;
		FileReader fis = null;
		BufferedReader br = null;
		String readoneline = null;
		String action = null;
		String time = null;
		String node_1 = null;
		String node_2 = null;
		String seq_no = null;

		XYSeriesCollection dataset = new XYSeriesCollection();
		XYSeries series = new XYSeries("X");

		/*
		 * Reads through the trace file and filters according to the specified
		 * parameters
		 */

		// opens the trace file
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		while ((readoneline = br.readLine()) != null) {
			// Each line is peeled field by field: action is field 0, then come time (field 1),
			// node_1 (field 2) and node_2 (field 3).
			action = readoneline.substring(0, 1);
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			time = readoneline.substring(0, readoneline.indexOf(' '));
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			node_1 = readoneline.substring(0, readoneline.indexOf(' '));
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			node_2 = readoneline.substring(0, readoneline.indexOf(' '));

			// skip to the sequence number field
			for (int k = 0; k < 7; k++) {
				readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			}
			// Seven skips from field 3 leave the line starting at field 10, so seq_no is field 10.
			// A line with fewer than 12 fields makes indexOf return -1 and a substring call throw.
			seq_no = readoneline.substring(0, readoneline.indexOf(' '));

			/*
			 * only the packets received on the link from node1 to node2
			 */

			if (node_1.equals(node1)
					&& node_2.equals(node2)
					&& action
							.equals("r"))
			{

				// old_seq_no and old_time start at 0, so the first point is time / seq_no, or time
				// itself when seq_no is 0.
				dif = Integer.parseInt(seq_no) - old_seq_no;

				// the sequence number gap must not be 0
				if (dif == 0) {
					// Keeps the division finite when a sequence number repeats.
					dif = 1;
				}

				// Example: seq 4 at 1.00 followed by seq 6 at 1.10 gives (1.10 - 1.00) / 2 = 0.05.
				// A lower seq_no than the last one gives a negative dif and a negative jitter.
				float jitter = (Float.parseFloat(time) - old_time) / dif;

				old_seq_no = Integer.parseInt(seq_no);
				old_time = Float.parseFloat(time);

				int x = old_seq_no;
				float y = jitter;
				// x is the sequence number, so the curve is keyed by packet number rather than
				// time; an XYSeries built with only a key keeps its points sorted by x.
				series.add(x, y);

			}

		}
		br.close();
		dataset.addSeries(series);

		// The frame is fixed at 800x600, and chart mode 2 caps the y axis at 0.2.
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(800, 600));
		frame.setLocation(10, 10);
		frame.setLayout(new FlowLayout());
		frame.setResizable(false);

		JPanel panel = new JPanel();
		JFreeChart chart = createChart(dataset, 2);
		ChartPanel localChartPanel = new ChartPanel(chart, false);

		panel.add(localChartPanel);

		frame.add(panel, 0);
		frame.setVisible(true);
		return 0;
	}

	/*
	 * function: throughput public param: the two-end node return: the curve of
	 * throughput(kbits/s)
	 */
	public int throughput(String node1, String node2) throws IOException {
		int init = 0;
		FileReader fis = null;
		BufferedReader br = null;
		String readoneline = null;
		String action = null;
		String time = null;
		String pktsize = null;
		String node_1 = null;
		String node_2 = null;

		float start_time = 0, end_time;
		int pkt_byte_sum = 0;

		XYSeriesCollection dataset = new XYSeriesCollection();
		XYSeries series = new XYSeries("X");

		/*
		 * Reads through the trace file and filters according to the specified
		 * parameters
		 */

		// opens the trace file
		try {
			File f1 = new File(tracePath);
			fis = new FileReader(f1);
			br = new BufferedReader(fis);
		} catch (FileNotFoundException ex) {
			return -1; // cannot find the trace file
		}

		while ((readoneline = br.readLine()) != null) {
			action = readoneline.substring(0, 1);
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			time = readoneline.substring(0, readoneline.indexOf(' '));
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			node_1 = readoneline.substring(0, readoneline.indexOf(' '));
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			node_2 = readoneline.substring(0, readoneline.indexOf(' '));

			// skip to the packet size field
			for (int k = 0; k < 2; k++) {
				readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			}
			// Two skips from field 3 leave the line starting at field 5, so pktsize is field 5.
			pktsize = readoneline.substring(0, readoneline.indexOf(' '));

			/*
			 * only the packets received on the link from node1 to node2
			 */
			// the first matching packet only gives the initial values
			if (node_1.equals(node1)
					&& node_2.equals(node2)
					&& action
							.equals("r")) {
				// The first matching 'r' line on node1->node2 fixes start_time and plots 0; its
				// own size is never added to pkt_byte_sum.
				if (init == 0) {
					series.add(Float.parseFloat(time), 0);

					start_time = Float.parseFloat(time);
					init = 1;
				}

				else {

					pkt_byte_sum += Integer.parseInt(pktsize);

					end_time = Float.parseFloat(time);
				
					// y is the average rate since the first packet in kbit/s, bytes times 8 over
					// 1000. Example: 3000 bytes 0.5 s after the start give 3000 / 0.5 * 8 / 1000 =
					// 48. A later packet at exactly start_time divides by zero and plots Infinity.
					series.add(end_time, (pkt_byte_sum / (end_time - start_time))
							* 8 / 1000);
				}
			}
		}
		br.close();
		dataset.addSeries(series);

		JFrame frame = new JFrame();
		frame.setSize(new Dimension(800, 600));
		frame.setLocation(10, 10);
		frame.setLayout(new FlowLayout());
		frame.setResizable(false);

		JPanel panel = new JPanel();
		JFreeChart chart = createChart(dataset, 3);
		ChartPanel localChartPanel = new ChartPanel(chart, false);

		panel.add(localChartPanel);

		frame.add(panel, 0);
		frame.setVisible(true);
		return 0;
	}

	/*
	 * function: tcpwnd public param: the node return: the curve of cwnd & wnd
	 * parameter
	 */
	public int tcpwnd(String node) throws IOException {

		FileReader cwndfis = null, wndfis = null;
		BufferedReader cwndbr = null, wndbr = null;

		String cwndReadOneLine, wndReadOneLine;
		String cwndTime, cwndVol;
		String wndTime, wndVol;

		XYSeriesCollection dataset = new XYSeriesCollection();
		XYSeries cwndSeries = new XYSeries("CWnd");
		XYSeries wndSeries = new XYSeries("Wnd");

		/*
		 * reads the cwnd file and the threshold file and makes curves according to
		 * the values read from the two files
		 */
		try {
			// node is parsed as an int to build the file names, so "03" reads CwinFile3, and a
			// non-numeric node throws NumberFormatException instead of returning -1.
			File cwnd = new File(tempPath + "/CwinFile" + Integer.parseInt(node));
			cwndfis = new FileReader(cwnd);
			cwndbr = new BufferedReader(cwndfis);

			File wnd = new File(tempPath + "/ThreshFile" + Integer.parseInt(node));
			wndfis = new FileReader(wnd);
			wndbr = new BufferedReader(wndfis);

		} catch (FileNotFoundException ex) {
			return -1; // cannot find the window files
		}

		while ((cwndReadOneLine = cwndbr.readLine()) != null) {
			// Each line is "time value", split at the first space; the value is everything after
			// it.
			cwndTime = cwndReadOneLine.substring(0, cwndReadOneLine.indexOf(' '));
			cwndVol = cwndReadOneLine.substring(cwndReadOneLine.indexOf(' ') + 1);
			cwndSeries.add(Float.parseFloat(cwndTime), Float.parseFloat(cwndVol));
		}
		cwndbr.close();
		dataset.addSeries(cwndSeries);

		while ((wndReadOneLine = wndbr.readLine()) != null) {
			wndTime = wndReadOneLine.substring(0, wndReadOneLine.indexOf(' '));
			wndVol = wndReadOneLine.substring(wndReadOneLine.indexOf(' ') + 1);
			wndSeries.add(Float.parseFloat(wndTime), Float.parseFloat(wndVol));
		}
		wndbr.close();
		dataset.addSeries(wndSeries);

		JFrame frame = new JFrame();
		frame.setSize(new Dimension(800, 600));
		frame.setLocation(10, 10);
		frame.setLayout(new FlowLayout());
		frame.setResizable(false);

		JPanel panel = new JPanel();
		// Both series go into one dataset, so the congestion window and threshold curves share one
		// chart and axes.
		JFreeChart chart = createChart(dataset, 4);
		ChartPanel localChartPanel = new ChartPanel(chart, false);

		panel.add(localChartPanel);

		frame.add(panel, 0);
		frame.setVisible(true);
		return 0;
	}

	/*
	 * function: inout public param: the node num return: the curve of the total number of
	 * in/out bits to the node
	 */

	public int inout2(String dst, float gap) throws IOException {
		// out2 writes the outgoing buckets to the graph file, which has to be read into the out
		// series before in2 overwrites it below.
		if (out2(dst, gap) == -1) {
			return -1; // cannot find the trace file
		}

		// for out
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(800, 600));
		frame.setLocation(10, 10);
		frame.setLayout(new FlowLayout());
		frame.setResizable(false);

		JPanel panel = new JPanel();

		FileReader fis = null;
		BufferedReader br = null;
		String readoneline = "";
		String x = "", y = "";
		double x1 = 0;
		double y1 = 0;

		fis = new FileReader(graphPath);
		br = new BufferedReader(fis);

		XYSeriesCollection dataset = new XYSeriesCollection();
		XYSeries series = new XYSeries("out");

		while ((readoneline = br.readLine()) != null) {
			// Each graph line is "x y": x is the text before the first space, y the rest, both
			// parsed as doubles.
			x = readoneline.substring(0, readoneline.indexOf(' '));
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			x1 = Double.parseDouble(x);
			y = readoneline;
			y1 = Double.parseDouble(y);
			series.add(x1, y1);
		}
		br.close();
		dataset.addSeries(series);
		// for in
		in2(dst, gap);

		// in2, called just above, has replaced the graph file with received buckets; its return
		// value is not checked before the file is read into the second series.
		br = null;
		fis = null;
		fis = new FileReader(graphPath);
		br = new BufferedReader(fis);

		XYSeries series1 = new XYSeries("in");

		while ((readoneline = br.readLine()) != null) {
			x = readoneline.substring(0, readoneline.indexOf(' '));
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			x1 = Double.parseDouble(x);
			y = readoneline;
			y1 = Double.parseDouble(y);
			series1.add(x1, y1);
		}
		br.close();
		dataset.addSeries(series1);

		JFreeChart chart = createChart(dataset, 5);
		ChartPanel localChartPanel = new ChartPanel(chart, false);
		panel.add(localChartPanel);
		frame.add(panel, 0);
		frame.setVisible(true);
		return 0;
	}

	/**
	 * Charts one outgoing series per node in dst, named "out" plus the node, in a single frame
	 * with chart mode 1.
	 */
	public int out3(String[] dst, float gap) throws IOException {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(800, 600));
		frame.setLocation(10, 10);
		frame.setLayout(new FlowLayout());
		frame.setResizable(false);

		JPanel panel = new JPanel();

		XYSeriesCollection dataset = new XYSeriesCollection();

		XYSeries[] xy_array = new XYSeries[dst.length];
		// out stream
		for (int ij = 0; ij < dst.length; ij++) {
			// out2 rewrites the shared graph file for every node, so the file is read right after
			// each call; a -1 returns before the frame is made visible.
			if (out2(dst[ij], gap) == -1) {
				return -1; // cannot find the trace file
			}
			String readoneline = "";
			String x = "", y = "";
			double x1 = 0;
			double y1 = 0;
			FileReader fis = null;
			BufferedReader br = null;
			String id = "out";

			fis = new FileReader(graphPath);
			br = new BufferedReader(fis);
			xy_array[ij] = new XYSeries(id + dst[ij]);
			while ((readoneline = br.readLine()) != null) {
				x = readoneline.substring(0, readoneline.indexOf(' '));
				readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
				x1 = Double.parseDouble(x);
				y = readoneline;
				y1 = Double.parseDouble(y);
				xy_array[ij].add(x1, y1);
			}
			br.close();

		}

		// Series are added in dst order; an empty dst array yields a chart with no series.
		for (int ijk = 0; ijk < dst.length; ijk++) {
			dataset.addSeries(xy_array[ijk]);
		}

		JFreeChart chart = createChart(dataset, 1);
		ChartPanel localChartPanel = new ChartPanel(chart, false);
		panel.add(localChartPanel);

		frame.add(panel, 0);
		frame.setVisible(true);
		return 0;
	}

	/**
	 * Mirrors out3 using in2, with series named "in" plus the node and chart mode 0.
	 */
	public int in3(String[] dst, float gap) throws IOException {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(800, 600));
		frame.setLocation(10, 10);
		frame.setLayout(new FlowLayout());
		frame.setResizable(false);

		JPanel panel = new JPanel();

		XYSeriesCollection dataset = new XYSeriesCollection();

		XYSeries[] xy_array = new XYSeries[dst.length];
		// in stream
		for (int ij = 0; ij < dst.length; ij++) {
			// Each in2 call overwrites the graph file, so it is read into this node's series
			// before the next iteration.
			if (in2(dst[ij], gap) == -1) {
				return -1; // cannot find the trace file
			}
			String readoneline = "";
			String x = "", y = "";
			double x1 = 0;
			double y1 = 0;
			FileReader fis = null;
			BufferedReader br = null;
			String id = "in";

			fis = new FileReader(graphPath);
			br = new BufferedReader(fis);
			xy_array[ij] = new XYSeries(id + dst[ij]);
			while ((readoneline = br.readLine()) != null) {
				x = readoneline.substring(0, readoneline.indexOf(' '));
				readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
				x1 = Double.parseDouble(x);
				y = readoneline;
				y1 = Double.parseDouble(y);
				xy_array[ij].add(x1, y1);
			}
			br.close();

		}

		for (int ijk = 0; ijk < dst.length; ijk++) {
			dataset.addSeries(xy_array[ijk]);
		}

		JFreeChart chart = createChart(dataset, 0);
		ChartPanel localChartPanel = new ChartPanel(chart, false);
		panel.add(localChartPanel);

		frame.add(panel, 0);
		frame.setVisible(true);
		return 0;
	}

	/**
	 * Builds a single series "X" from a graph file of "x y" lines; every line needs a space, or
	 * substring(0, -1) throws.
	 */
	private XYSeriesCollection createDataset(File graph) throws IOException {
		BufferedReader br = null;
		FileReader fis = null;
		String readoneline = "";
		String x = "", y = "";
		double x1 = 0;
		double y1 = 0;
		fis = new FileReader(graph);
		
		br = new BufferedReader(fis);

		XYSeriesCollection dataset = new XYSeriesCollection();
		XYSeries series = new XYSeries("X");

		while ((readoneline = br.readLine()) != null) {
			x = readoneline.substring(0, readoneline.indexOf(' '));
			readoneline = readoneline.substring(readoneline.indexOf(' ') + 1);
			x1 = Double.parseDouble(x);
			y = readoneline;
			y1 = Double.parseDouble(y);

			series.add(x1, y1);
		}
		dataset.addSeries(series);
		return dataset;
	}

	/**
	 * Builds an XY line chart whose title and axis labels depend on mode: 0 for in3, 1 for out3, 2
	 * for jitter, 3 for throughput, 4 for tcpwnd and 5 for inout2.
	 */
	private JFreeChart createChart(XYSeriesCollection dataset, int mode) {
		JFreeChart jfreechart = null;
		
		StandardChartTheme standardChartTheme = new StandardChartTheme("CN");

		standardChartTheme.setExtraLargeFont(new Font("隶书", Font.BOLD, 20)); 

		standardChartTheme.setRegularFont(new Font("宋书", Font.PLAIN, 15));
	 
		standardChartTheme.setLargeFont(new Font("宋书", Font.PLAIN, 15)); 

		// ChartFactory.setChartTheme is static, so this theme and its fonts apply to every chart
		// ChartFactory creates afterwards, not only this one.
		ChartFactory.setChartTheme(standardChartTheme);
	
		// mode must be 0 to 5; any other value leaves jfreechart null, and setBackgroundPaint
		// below throws NullPointerException.
		if (mode == 0)
			jfreechart = ChartFactory.createXYLineChart("结点接收比特数对比", "时间(秒)",
					"比特数", dataset);
		else if (mode == 1)
			jfreechart = ChartFactory.createXYLineChart("结点发出比特数对比", "时间(秒)",
					"比特数", dataset);
		else if (mode == 2)
			jfreechart = ChartFactory.createXYLineChart("网络抖动分析", "包序号", "抖动",
					dataset);

		else if (mode == 3)
			jfreechart = ChartFactory.createXYLineChart("吞吐量分析", "时间(秒)", "吞吐量",
					dataset);
		else if (mode == 4)
			jfreechart = ChartFactory.createXYLineChart("拥塞窗口分析", "时间(秒)", "拥塞窗口大小",
					dataset);
		else if (mode == 5)
			jfreechart = ChartFactory.createXYLineChart("结点发出/接收比特数分析",
					"时间(秒)", "比特数", dataset);

		jfreechart.setBackgroundPaint(Color.white);
		XYPlot xyplot = (XYPlot) jfreechart.getPlot();
		// Only the jitter chart gets a fixed upper bound of 0.2 on its y axis, so larger jitter
		// values fall outside the plot.
		if (mode == 2) {
			ValueAxis va = xyplot.getRangeAxis();
			va.setUpperBound(0.2);
		}
		xyplot.setBackgroundPaint(Color.LIGHT_GRAY);
		xyplot.setDomainGridlinePaint(Color.white);
		xyplot.setRangeGridlinePaint(Color.white);
		xyplot.setAxisOffset(new RectangleInsets(5D, 5D, 5D, 5D));
		xyplot.setDomainCrosshairVisible(true);
		xyplot.setRangeCrosshairVisible(true);
		return jfreechart;
	}
}
