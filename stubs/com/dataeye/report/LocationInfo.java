// Stand-in for a DataEye SDK report record (outside code that can't be had here).
package com.dataeye.report;

import com.dataeye.codec.BaseStruct;
import com.dataeye.codec.DataReader;
import com.dataeye.codec.DataWriter;

public final class LocationInfo extends BaseStruct {
	@Override
	public void writeTo(DataWriter w) {
	}

	@Override
	public void readFrom(DataReader r) {
	}
}
