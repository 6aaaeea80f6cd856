package com.didi.security.wireless;

import android.os.SystemClock;

import com.didi.hotpatch.Hack;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/***
 * SntpClient - a simple SNTP client
 * 
 * Queries a SNTP/NTP server and estimates the server time at the moment the response arrived.
 */
public class SntpClient {    
	/**
	 * Holds an absolute server time in epoch milliseconds, not a clock difference; it is valid
	 * only at responseTime.
	 */
	private long offset;			// Estimated server time (milliseconds since January 1, 1970) at the moment the response arrived.
	private long roundTripDelay;	// Round trip time of the request on the elapsed-realtime clock, minus the time the server spent between receiving the request and sending the reply.
	private long responseTime;		// SystemClock.elapsedRealtime() at the moment the response arrived.

	/**
	 * The guarded block never runs, because Boolean.FALSE unboxes to false; it only keeps a
	 * reference to Hack.class.
	 */
	public SntpClient() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	/***
	 * Sends an NTP request to the given host and processes the response.
	 * 
	 * @param ntpHost
	 *            host name of the server to query
	 * @param timeout
	 *            network timeout in milliseconds
	 */
	public boolean queryServer(String ntpHost, int timeout) {
		// Declared outside the try so that finally can close it on every path, including failures
		// before send.
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			// receive blocks for at most timeout ms. On expiry the exception is caught, false is
			// returned and earlier results stay as they were.
			socket.setSoTimeout(timeout);
			InetAddress address = InetAddress.getByName(ntpHost);

			/***
			 * The network port and protocol of the NTP server are well-known:
			 * -Port number 123 -Protocol UDP
			 */
			byte[] buffer = new byte[48];
			// The same 48-byte buffer serves as request and reply, so the reply overwrites it and
			// timestamps are read only after receive.
			DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);

			/***
			 * LI = 0 (no warning), Version Number = 3, Mode = 3 (client)
			 */
			buffer[0] = 0x1B;

			// Transmit timestamp (T0), which is the time, by the sender's clock, at which the message departed the sender. 
			long requestTicks = System.currentTimeMillis();
			// The monotonic clock measures the exchange, so a wall-clock change during the request
			// cannot skew T3.
			long requestTicks2 = SystemClock.elapsedRealtime();
			writeTimestamp(buffer, 40, requestTicks);
			socket.send(request);

			// get response
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = SystemClock.elapsedRealtime();
			// T3 is the wall time at send plus the monotonic interval, e.g. 1,000,000 sent with
			// 120 ms elapsed gives 1,000,120.
			long responseTicks2 = requestTicks + (responseTicks - requestTicks2);

			/***
			 * Originate Timestamp (T0) is the time, on the client clock, at which the request departed for the server.
			 * Receive Timestamp (T1) is the time, on the server clock, at which the request arrived from the client.
			 * Transmit Timestamp (T2) is the time, on the server clock, at which the reply departed the server.
			 * Destination Timestamp (T3) is the time, on the client clock, at which the reply arrived from the server.
			 * 
			 * server time at T3 = T3 + ((T1 - T0) + (T2 - T3)) / 2
			 */
			long t0 = readTimestamp(buffer, 24); // originate = T0
			long t1 = readTimestamp(buffer, 32); // receive = T1
			long t2 = readTimestamp(buffer, 40); // transmit = T2
			long t3 = responseTicks2; // response = T3

			// Example: t0=1000, t1=1500, t2=1510, t3=1100 gives 1100 + (500 + 410) / 2 = 1555.
			offset = t3 + ((t1 - t0) + (t2 - t3)) / 2;

			/***
			 * The transmit delay is calculated in the standard way, which is to say
			 * 
			 * Delta = (T3 - T0) - (T2 - T1)
			 */
			roundTripDelay = (responseTicks - requestTicks2) - (t2 - t1);	// Delta
			responseTime = responseTicks;

			return true;
		} 
		catch (Exception ex) {
			// Any failure (name lookup, send, timeout, bad reply) returns false without touching
			// the stored results.
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	/***
	 * Returns the server time as computed during the last successful call to {@link #queryServer(String, int)}.
	 */
	public long getOffset() {
		// Only meaningful after queryServer returned true; before any success it is 0.
		return offset;
	}

	/***
	 * Returns the elapsed realtime at which the response of the last successful call to {@link #queryServer(String, int)} arrived.
	 */
	public long getResponseTime() {
		return responseTime;
	}

	/***
	 * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
	 */
	private long readUnsignedInt(byte[] buffer, int offset) {
		// Convert four bytes of the buffer, beginning at the specified offset into a long integer,
		// taking into account that the byte array may be signed and that it will be interpreted as unsigned.
		byte b1 = buffer[offset];
		byte b2 = buffer[offset + 1];
		byte b3 = buffer[offset + 2];
		byte b4 = buffer[offset + 3];
		
		// Same as b & 0xff: each byte becomes 0..255 instead of a negative int.
		int i1 = ((b1 & 0x80) == 0x80) ? 0x80 + (b1 & 0x7f) : (int)b1;
		int i2 = ((b2 & 0x80) == 0x80) ? 0x80 + (b2 & 0x7f) : (int)b2;
		int i3 = ((b3 & 0x80) == 0x80) ? 0x80 + (b3 & 0x7f) : (int)b3;
		int i4 = ((b4 & 0x80) == 0x80) ? 0x80 + (b4 & 0x7f) : (int)b4;

		// Shifting as long keeps i1 << 24 from turning negative; the result is 0..2^32-1.
		return ((long)i1 << 24) +
		       ((long)i2 << 16) +
		       ((long)i3 << 8) +
		        (long)i4;
	}

	/***
	 * Reads the NTP time stamp at the given offset in the buffer and returns it as a system time (milliseconds since January 1, 1970).
	 */
	private long readTimestamp(byte[] buffer, int offset) {
		long seconds = readUnsignedInt(buffer, offset);
		long fraction = readUnsignedInt(buffer, offset + 4);
		
		// System time is milliseconds from January 1, 1970 (00:00 UTC) and represented as a signed 64 bit value. 
		//
		// The most significant 32 bits of the NTP time is the number of seconds elapsed since January 1, 1900 (00:00 UTC) and represented as an unsigned 32 bit value.
		// Therefore wraps around in the year 2036.
		//
		// The least significant 32 bits represents the fractional part of the second.
		//
		// time_in_seconds = ([seconds] - [epoch])
		// time_in_milliseconds = [time_in_seconds] * 1000
		// fraction_in_milliseconds = ([fraction] / 2^32) * 1000
		// time = [time_in_milliseconds] + [fraction_in_milliseconds]
		//
		long seconds_in_milliseconds = (seconds - 2208988800L) * 1000;				// epoch time = (1900 - 1970) in seconds
		// fraction is below 2^32, so fraction * 1000 fits in a long; e.g. 0x80000000 becomes 500
		// ms.
		long fraction_in_milliseconds = (fraction * 1000) / 0x100000000L;	// becomes: (fraction * 1000) >> 32 
		return seconds_in_milliseconds + fraction_in_milliseconds;
	}

	/***
	 * Writes system time (milliseconds since January 1, 1970) as an NTP time stamp at the given offset in the buffer.
	 */
	private void writeTimestamp(byte[] buffer, int offset, long time) {
		// e.g. 1,500 ms splits into 1 s and 500 ms; 500 ms becomes the fraction 2,147,483,648.
		long seconds = time / 1000L;
		long milliseconds = time - seconds * 1000L;
		
		// Converts the time in seconds to seconds since the 1900 epoch. 
		// Scales milliseconds to the 32 bit NTP fraction of a second.
		seconds += 2208988800L;
		long fraction = milliseconds * 0x100000000L / 1000L;	// becomes: (milliseconds << 32) / 1000
		
		// Big-endian; only the low 32 bits of seconds are written.
		buffer[offset++] = (byte)(seconds >> 24);
		buffer[offset++] = (byte)(seconds >> 16);
		buffer[offset++] = (byte)(seconds >> 8);
		buffer[offset++] = (byte)(seconds >> 0);

		buffer[offset++] = (byte)(fraction >> 24);
		buffer[offset++] = (byte)(fraction >> 16);
		// Only the top three fraction bytes carry the time; the last byte is filled randomly
		// below.
		buffer[offset++] = (byte)(fraction >> 8);

		// Use a bit of randomness for low bits. The last byte of the fraction represents 2^-32, which is approx. 0.233ns
		// Note: Math.random() returns a double from a uniform distribution over the range 0.0 (inclusive) to 1.0 (exclusive)
		buffer[offset++] = (byte)(Math.random() * 0xff);
	}
}
