/*
 * Checks ReportData's tagged binary encoding through DataWriter and DataReader. A fully filled
 * object must survive a round trip. A stream that lacks a required tag, or holds the wrong type at
 * one, must be refused with a message naming that tag. Tags absent from the stream must leave
 * scalar fields alone and reset the others. partial() builds these streams by hand through an
 * anonymous BaseStruct, so each test controls exactly which tags appear.
 */
package com.dataeye.report;

import static org.junit.Assert.*;

import com.dataeye.codec.BaseStruct;
import com.dataeye.codec.DataReader;
import com.dataeye.codec.DataWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;

public class ReportDataTest {
	private static byte[] write(BaseStruct s) {
		DataWriter w = new DataWriter();
		s.writeTo(w);
		return w.toByteArray();
	}

	private static ReportData read(byte[] b, ReportData r) {
		r.readFrom(new DataReader(b));
		return r;
	}

	/**
	 * Raw mixed-type list, because writeList is handed nested lists, strings and bytes together.
	 */
	private static ArrayList list(Object... items) {
		return new ArrayList(Arrays.asList(items));
	}

	// Writes required tags 0-3 and 31, leaving out tag `missing` (or giving tag 0 the wrong type),
	// plus nested values at tags 16-18 that ReportData does not know and must skip whole.
	private static byte[] partial(final int missing) {
		// Only writeTo is used; readFrom stays empty because these streams are only ever read into
		// a ReportData.
		return write(new BaseStruct() {
			public void writeTo(DataWriter w) {
				// partial(0) writes tag 0 as an int, which the read refuses with "tag 0:". Every
				// other case writes a byte there, which reads back as protocolVersion 3.
				if (missing == 0) {
					w.writeInt(3, 0);
				} else {
					w.writeByte((byte) 3, 0);
				}
				for (int t = 1; t <= 3; t++) {
					// The tag equal to missing gets a null string, so partial(2) fails on "tag 2:"
					// while tags 1 and 3 still carry s1 and s3.
					w.writeString(t == missing ? null : "s" + t, t);
				}
				// Tags 16 to 18 hold a nested list, a struct and a map of structs; reading
				// succeeds only if each is skipped whole.
				w.writeList(list(list(1, 2L), "x", (byte) 1), 16);
				w.writeStruct(full(), 17);
				w.writeMap(Collections.singletonMap("k", full()), 18);
				// Normally 9 at tag 31, which reads back as priority 9. partial(31) moves it to
				// tag 32, so tag 31 is absent and 32 is one more unknown tag to skip.
				w.writeInt(9, missing == 31 ? 32 : 31);
			}

			public void readFrom(DataReader r) {
			}
		});
	}

	private static ReportData full() {
		ReportData d = new ReportData();
		d.protocolVersion = 3; d.appKey = "key"; d.deviceId = "dev"; d.sessionId = "ses";
		d.packageName = "pkg"; d.platform = 1; d.networkType = 2; d.osType = 3; d.osVersion = "9";
		d.model = "mod"; d.manufacturer = "man"; d.imei = "ime"; d.priority = 7; d.sampleRate = 50;
		d.deviceInfo = new DeviceInfo(); d.userId = "usr"; d.channel = "chn"; d.appVersion = "1.2";
		d.timestamp = 1234567890123L; d.appId = "app"; d.location = new LocationInfo();
		d.events = list(new EventRecord(), new EventRecord()); d.sessions = list(new SessionRecord());
		d.errors = list(new ErrorRecord()); d.actions = list(new ActionRecord());
		d.metrics = list(new MetricRecord()); d.logs = list(new LogRecord());
		d.extras = new HashMap(); d.extras.put("a", "1"); d.extras.put("b", "2");
		return d;
	}

	/**
	 * Scalars and the extras map are compared by value; nested structs are compared by class only.
	 */
	private static List fields(ReportData d) {
		return Arrays.asList(d.appKey, d.deviceId, d.sessionId, d.packageName, d.osVersion, d.model,
				d.manufacturer, d.imei, d.userId, d.channel, d.appVersion, d.appId, d.protocolVersion,
				d.platform, d.networkType, d.osType, d.priority, d.sampleRate, d.timestamp, d.extras,
				d.deviceInfo.getClass(), d.location.getClass());
	}

	/**
	 * Lists are compared by size and element class, position by position.
	 */
	private static void sameList(List a, List b) {
		assertEquals(a.size(), b.size());
		for (int i = 0; i < a.size(); i++) {
			assertSame(a.get(i).getClass(), b.get(i).getClass());
		}
	}

	@Test
	public void roundTripKeepsEveryField() {
		ReportData a = full(), b = read(write(a), new ReportData());
		assertEquals(fields(a), fields(b));
		sameList(a.events, b.events); sameList(a.sessions, b.sessions); sameList(a.errors, b.errors);
		sameList(a.actions, b.actions); sameList(a.metrics, b.metrics); sameList(a.logs, b.logs);
	}

	@Test
	public void missingOrMistypedRequiredTagIsRefused() {
		// These three tags cover a mistyped tag, a null string and the last required tag.
		for (int tag : new int[] {0, 2, 31}) {
			byte[] b = partial(tag);
			Exception e = assertThrows(RuntimeException.class, () -> read(b, new ReportData()));
			assertTrue(e.getMessage(), e.getMessage().contains("tag " + tag + ":"));
		}
	}

	@Test
	public void absentOptionalKeepsDefault() {
		ReportData r = new ReportData();
		r.platform = 4; r.timestamp = 5L; r.sampleRate = 6; r.events = list(new EventRecord());
		read(partial(-1), r);
		// 3 and 9 come from the stream; 4, 5 and 6 are the presets, kept because their tags were
		// never written.
		assertArrayEquals(new long[] {3, 9, 4, 5, 6},
				new long[] {r.protocolVersion, r.priority, r.platform, r.timestamp, r.sampleRate});
		assertEquals("s3", r.sessionId);
		// Unlike the scalars, the preset events list does not survive: an absent list tag leaves
		// the field null.
		assertNull(r.events);
		assertNull(r.extras);
	}
}
