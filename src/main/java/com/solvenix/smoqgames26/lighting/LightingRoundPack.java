/*
 * Holds one pack name and how many of it a round allows.
 */
package com.solvenix.smoqgames26.lighting;

public class LightingRoundPack {
	public String pack;
	public int count;
}
