package com.mibevel.tweeners;

public class SystemTime {
	
	// Nanoseconds, read once a frame
	public static long now;
	
	public static void tick() {
		now = System.nanoTime();
	}
}
