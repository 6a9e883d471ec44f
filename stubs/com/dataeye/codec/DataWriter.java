// Stand-in for the DataEye SDK's tagged binary codec (outside code that can't be had here).
package com.dataeye.codec;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes fields as [type byte][tag byte][value]. Ints and longs are big-endian, strings are a length
 * then UTF-8 bytes, lists and maps a count then their items, structs their fields then an END byte.
 * Null strings, structs, lists and maps are not written.
 */
public class DataWriter {
	static final int BYTE = 1, INT = 2, LONG = 3, STRING = 4, STRUCT = 5, END = 6, LIST = 7, MAP = 8;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public byte[] toByteArray() {
		return out.toByteArray();
	}

	public void writeByte(byte v, int tag) {
		head(BYTE, tag);
		out.write(v);
	}

	public void writeInt(int v, int tag) {
		head(INT, tag);
		num(v, 4);
	}

	public void writeLong(long v, int tag) {
		head(LONG, tag);
		num(v, 8);
	}

	public void writeString(String v, int tag) {
		if (v == null) {
			return;
		}
		byte[] b = v.getBytes(StandardCharsets.UTF_8);
		head(STRING, tag);
		num(b.length, 4);
		out.write(b, 0, b.length);
	}

	public void writeStruct(BaseStruct v, int tag) {
		if (v == null) {
			return;
		}
		head(STRUCT, tag);
		v.writeTo(this);
		out.write(END);
	}

	public void writeList(Collection v, int tag) {
		if (v == null) {
			return;
		}
		head(LIST, tag);
		num(v.size(), 4);
		for (Object o : v) {
			put(o, 0);
		}
	}

	public void writeMap(Map v, int tag) {
		if (v == null) {
			return;
		}
		head(MAP, tag);
		num(v.size(), 4);
		for (Object o : v.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			put(e.getKey(), 0);
			put(e.getValue(), 1);
		}
	}

	private void put(Object o, int tag) {
		if (o instanceof Byte) {
			writeByte((Byte) o, tag);
		} else if (o instanceof Integer) {
			writeInt((Integer) o, tag);
		} else if (o instanceof Long) {
			writeLong((Long) o, tag);
		} else if (o instanceof String) {
			writeString((String) o, tag);
		} else if (o instanceof BaseStruct) {
			writeStruct((BaseStruct) o, tag);
		} else if (o instanceof Collection) {
			writeList((Collection) o, tag);
		} else if (o instanceof Map) {
			writeMap((Map) o, tag);
		} else {
			throw new IllegalArgumentException("tag " + tag + ": cannot write "
					+ (o == null ? "null" : o.getClass().getName()));
		}
	}

	private void head(int type, int tag) {
		if (tag < 0 || tag > 255) {
			throw new IllegalArgumentException("tag out of range: " + tag);
		}
		out.write(type);
		out.write(tag);
	}

	private void num(long v, int n) {
		for (int i = n - 1; i >= 0; i--) {
			out.write((int) (v >>> (8 * i)));
		}
	}
}
