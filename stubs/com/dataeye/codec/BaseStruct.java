// Stand-in for the DataEye SDK's tagged binary codec (outside code that can't be had here).
package com.dataeye.codec;

/** A struct that writes and reads its own tagged fields. */
public abstract class BaseStruct {
	public abstract void writeTo(DataWriter w);

	public abstract void readFrom(DataReader r);
}
