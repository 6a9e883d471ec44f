/*
 * Holds one report payload and converts it to and from a tagged binary form using the codec's
 * DataReader and DataWriter. Each field has a fixed numeric tag from 0 to 31, with 16 to 19
 * unused. readFrom and writeTo must agree on every tag, and tags 0 to 3 and 31 are read as
 * required. Writing skips null reference fields but always writes numbers, so a null string, list
 * or struct simply has no tag in the output.
 */
package com.dataeye.report;

import com.dataeye.codec.BaseStruct;
import com.dataeye.codec.DataReader;
import com.dataeye.codec.DataWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportData extends BaseStruct implements Cloneable {
	public byte protocolVersion = 8;
	public String appKey = "";
	public String deviceId = "";
	public String sessionId = "";
	public String packageName = "";
	public int platform = 0;
	public int networkType = 0;
	public int osType = 0;
	public String osVersion = "";
	public String model = "";
	public String manufacturer = "";
	public String imei = "";
	/**
	 * Declared among the device fields but carried on tag 31, the last tag both written and read.
	 */
	public int priority = 2;
	public int sampleRate = 0;
	public DeviceInfo deviceInfo = null;
	/**
	 * Untyped lists: readFrom fills each one with the record type of the sample element given for
	 * its tag, for example EventRecord for tag 14 and ErrorRecord for tag 20.
	 */
	public ArrayList events = null;
	public ArrayList sessions = null;
	public ArrayList errors = null;
	public String userId = "";
	public ArrayList actions = null;
	public String channel = "";
	public ArrayList metrics = null;
	public String appVersion = "";
	public long timestamp = 0;
	public String appId = "310271000";
	public LocationInfo location = null;
	public ArrayList logs = null;
	public Map extras = null;

	@Override
	public void readFrom(DataReader dataReader) {
		this.protocolVersion = dataReader.readByte(this.protocolVersion, 0, true);
		this.appKey = dataReader.readString(1, true);
		this.deviceId = dataReader.readString(2, true);
		this.sessionId = dataReader.readString(3, true);
		this.packageName = dataReader.readString(4, false);
		this.platform = dataReader.readInt(this.platform, 5, false);
		this.networkType = dataReader.readInt(this.networkType, 6, false);
		this.osType = dataReader.readInt(this.osType, 7, false);
		this.osVersion = dataReader.readString(8, false);
		this.model = dataReader.readString(9, false);
		this.manufacturer = dataReader.readString(10, false);
		this.imei = dataReader.readString(11, false);
		this.sampleRate = dataReader.readInt(this.sampleRate, 12, false);
		this.deviceInfo = (DeviceInfo) dataReader.readStruct(new DeviceInfo(), 13,
				false);
		// A new one-element sample list is built for each tag, so each read sees only its own
		// record type.
		ArrayList sampleList = new ArrayList();
		sampleList.add(new EventRecord());
		this.events = ((ArrayList) dataReader.read(sampleList, 14, false));
		sampleList = new ArrayList();
		sampleList.add(new SessionRecord());
		this.sessions = ((ArrayList) dataReader.read(sampleList, 15, false));
		sampleList = new ArrayList();
		sampleList.add(new ErrorRecord());
		this.errors = ((ArrayList) dataReader.read(sampleList, 20, false));
		this.userId = dataReader.readString(21, false);
		sampleList = new ArrayList();
		sampleList.add(new ActionRecord());
		this.actions = ((ArrayList) dataReader.read(sampleList, 22, false));
		this.channel = dataReader.readString(23, false);
		sampleList = new ArrayList();
		sampleList.add(new MetricRecord());
		this.metrics = ((ArrayList) dataReader.read(sampleList, 24, false));
		this.appVersion = dataReader.readString(25, false);
		this.timestamp = dataReader.readLong(this.timestamp, 26, false);
		this.appId = dataReader.readString(27, false);
		this.location = (LocationInfo) dataReader.readStruct(new LocationInfo(), 28,
				false);
		sampleList = new ArrayList();
		sampleList.add(new LogRecord());
		this.logs = ((ArrayList) dataReader.read(sampleList, 29, false));
		// the reader needs a sample entry to know the map's key and value types
		if (defaultExtras == null) {
			// Built only by the first readFrom and kept in a static field, so every instance and
			// later read reuses the same sample map.
			defaultExtras = new HashMap();
			defaultExtras.put("", "");
		}
		this.extras = ((Map) dataReader.read(defaultExtras, 30, false));
		// Read last and marked required, even though the field starts at 2.
		this.priority = dataReader.readInt(this.priority, 31, true);
	}

	@Override
	public void writeTo(DataWriter dataWriter) {
		// Tags are written in ascending order, the same order readFrom reads them.
		dataWriter.writeByte(this.protocolVersion, 0);
		dataWriter.writeString(this.appKey, 1);
		dataWriter.writeString(this.deviceId, 2);
		dataWriter.writeString(this.sessionId, 3);
		// Reference fields are written only when non-null; the byte, int and long fields are
		// always written.
		if (this.packageName != null) {
			dataWriter.writeString(this.packageName, 4);
		}
		dataWriter.writeInt(this.platform, 5);
		dataWriter.writeInt(this.networkType, 6);
		dataWriter.writeInt(this.osType, 7);
		if (this.osVersion != null) {
			dataWriter.writeString(this.osVersion, 8);
		}
		if (this.model != null) {
			dataWriter.writeString(this.model, 9);
		}
		if (this.manufacturer != null) {
			dataWriter.writeString(this.manufacturer, 10);
		}
		if (this.imei != null) {
			dataWriter.writeString(this.imei, 11);
		}
		dataWriter.writeInt(this.sampleRate, 12);
		if (this.deviceInfo != null) {
			dataWriter.writeStruct(this.deviceInfo, 13);
		}
		if (this.events != null) {
			dataWriter.writeList(this.events, 14);
		}
		if (this.sessions != null) {
			dataWriter.writeList(this.sessions, 15);
		}
		if (this.errors != null) {
			dataWriter.writeList(this.errors, 20);
		}
		if (this.userId != null) {
			dataWriter.writeString(this.userId, 21);
		}
		if (this.actions != null) {
			dataWriter.writeList(this.actions, 22);
		}
		if (this.channel != null) {
			dataWriter.writeString(this.channel, 23);
		}
		if (this.metrics != null) {
			dataWriter.writeList(this.metrics, 24);
		}
		if (this.appVersion != null) {
			dataWriter.writeString(this.appVersion, 25);
		}
		dataWriter.writeLong(this.timestamp, 26);
		if (this.appId != null) {
			dataWriter.writeString(this.appId, 27);
		}
		if (this.location != null) {
			dataWriter.writeStruct(this.location, 28);
		}
		if (this.logs != null) {
			dataWriter.writeList(this.logs, 29);
		}
		if (this.extras != null) {
			dataWriter.writeMap(this.extras, 30);
		}
		dataWriter.writeInt(this.priority, 31);
	}

	/**
	 * Sample map for tag 30, shared by all instances and filled lazily in readFrom.
	 */
	static Map defaultExtras;
}
