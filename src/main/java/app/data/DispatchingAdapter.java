/*
 * One class implements many single-method interfaces and picks its behavior from the kind given to
 * its constructor, so each instance acts as one small function. Depending on kind and method, it
 * turns messages, database rows and crash reports into bytes or lists, drives a ValueWriter,
 * parses crash-report JSON objects, maps task results to an error code, or builds components from
 * a DependencyContainer. Every method switches on kind, and a kind with no case in a method falls
 * to that method's default branch, so the same number means different things in different methods.
 */
package app.data;

import codec.ValueEncoder;
import codec.ValueWriter;
import codec.WritableValue;

import components.SendOptions;

import transport.PayloadTransformer;
import transport.TaskRequest;

import dispatch.Dismissible;

import crash.BinaryImage;
import crash.BuildIdMapping;
import crash.CrashReport;
import crash.FilePayload;
import crash.RolloutAssignmentBuilder;
import crash.RolloutVariant;
import crash.ThreadInfo;

import persistence.DatabaseFunction;

import tasks.ErrorCodeSource;
import tasks.TaskResult;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import encoders.ReportEncoders;

import ads.version.LibraryVersion;
import ads.version.LibraryVersionSet;
import ads.version.VersionRegistry;

import clients.CoverPageClient;

import containers.DependencyContainer;

import executors.ImmediateExecutor;

import listeners.FailureListener;

import messages.Message;

import priorities.PriorityCodec;

import results.ResultCallback;
import results.ResultEntry;

import serialization.ReportJson;

public final class DispatchingAdapter implements
		SendOptions, ValueEncoder, ResultCallback, TaskRequest, DatabaseFunction, PayloadTransformer, ErrorCodeSource, FailureListener {
	/**
	 * Fixed at construction and read by every switch; one instance therefore behaves the same way
	 * for its whole life.
	 */
	public final int kind;
	
	public DispatchingAdapter(final int index) {
		kind = index;
	}
	
	/**
	 * Default branch: encodes the Message with ReportEncoders.encoder. An IOException is ignored,
	 * and the bytes written up to that point, possibly none, are returned.
	 */
	@Override
	public Object convert(Object input) {
		switch (kind) {
			default: {
				final Message message = (Message) input;
				CoverPageClient mapper = ReportEncoders.encoder;
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				try {
					mapper.encode(message, stream);
				} catch (IOException ignored) {}
				return stream.toByteArray();
			}
			// Lists each transport context that has at least one event, once each because of
			// distinct. Extras are Base64-decoded with flags 0, and a null column stays null. The
			// cursor is closed in finally even if building a row throws.
			case 18: {
				Cursor cursor =
						((SQLiteDatabase) input).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
				try {
					final ArrayList list = new ArrayList();
					while (cursor.moveToNext()) {
						CoverPageClient builder = Dismissible.builder();
						builder.setBackendName(cursor.getString(1));
						builder.priority = PriorityCodec.fromValue(cursor.getInt(2));
						String coll = cursor.getString(3);
						builder.extras = coll == null ? null : Base64.decode(coll, 0);
						list.add(builder.build());
					}
					return list;
				} finally {
					cursor.close();
				}
			}
			// Returns true when the cursor holds at least one row, e.g. a count of 1 gives true
			// and 0 gives false.
			case 19: {
				final android.database.Cursor cursor = (android.database.Cursor) input;
				return Boolean.valueOf(cursor.getCount() > 0);
			}
			case 20: {
				CrashReport pie = (CrashReport) input;
				// The report is encoded to a JSON string and returned as its UTF-8 bytes.
				return ReportJson.encoder.encode(pie).getBytes(Charset.forName("UTF-8"));
			}
		}
	}
	
	@Override
	public void encode(ValueWriter writer, WritableValue value) {
		// Kinds 1 to 4 each map to one writer call that uses value only for kinds 1 to 3; any
		// other kind calls writer.end() and ignores value.
		switch (kind) {
			default:
				writer.end();
				break;
			case 1:
				writer.writeValue(value);
				break;
			case 2:
				writer.writeNested(value);
				break;
			case 3:
				writer.writeRaw(value);
				break;
			case 4:
				writer.begin();
				break;
		}
	}
	
	/**
	 * Both listener methods do nothing for every kind, so these instances only absorb callbacks.
	 */
	@Override
	public void onFailure(Exception exception) {
	}
	
	@Override
	public void onResult(ResultEntry statEntry) {
	}
	
	/**
	 * Kinds 12 to 16 parse one JSON object each, skipping unknown keys, with later duplicate keys
	 * overwriting earlier ones. Missing required fields are named in an IllegalStateException;
	 * every other kind is handed to ReportJson.parse.
	 */
	public Object readJson(JsonReader parser) throws IOException {
		switch (kind) {
			default: {
				return ReportJson.parse(parser);
			}
			case 12: {
				parser.beginObject();
				String arch = null;
				String libraryName = null;
				String buildId = null;
				while (parser.hasNext()) {
					String key = parser.nextName();
					switch (key) {
						case "libraryName":
							libraryName = parser.nextString();
							if (libraryName == null) {
								throw new NullPointerException("Null libraryName");
							}
							continue;
						case "arch":
							arch = parser.nextString();
							if (arch == null) {
								throw new NullPointerException("Null arch");
							}
							continue;
						case "buildId":
							buildId = parser.nextString();
							if (buildId == null) {
								throw new NullPointerException("Null buildId");
							}
							continue;
						default:
							parser.skipValue();
							continue;
					}
				}
				parser.endObject();
				// All three strings are required; for example, an object with only arch fails with
				// "Missing required properties: libraryName buildId".
				if (arch != null && libraryName != null && buildId != null) {
					return new BuildIdMapping(arch, libraryName, buildId);
				}
				StringBuilder result = new StringBuilder();
				if (arch == null) {
					result.append(" arch");
				}
				if (libraryName == null) {
					result.append(" libraryName");
				}
				if (buildId == null) {
					result.append(" buildId");
				}
				throw new IllegalStateException("Missing required properties:" + result);
			}
			case 13: {
				parser.beginObject();
				String filename = null;
				byte[] contents = null;
				while (parser.hasNext()) {
					String key = parser.nextName();
					if (key.equals("filename")) {
						filename = parser.nextString();
						if (filename == null) {
							throw new NullPointerException("Null filename");
						}
					} else if (key.equals("contents")) {
						// Flag 2 is Base64.NO_WRAP, so the contents are read as one unbroken
						// Base64 line.
						contents = Base64.decode(parser.nextString(), 2);
						if (contents == null) {
							throw new NullPointerException("Null contents");
						}
					} else {
						parser.skipValue();
					}
				}
				parser.endObject();
				if (filename != null && contents != null) {
					return new FilePayload(filename, contents);
				}
				final StringBuilder sb2 = new StringBuilder();
				if (filename == null) {
					sb2.append(" filename");
				}
				if (contents == null) {
					sb2.append(" contents");
				}
				throw new IllegalStateException("Missing required properties:" + sb2);
			}
			case 14: {
				RolloutAssignmentBuilder frame = new RolloutAssignmentBuilder();
				parser.beginObject();
				while (parser.hasNext()) {
					String key = parser.nextName();
					switch (key) {
						case "parameterValue": {
							String s = parser.nextString();
							if (s == null) {
								throw new NullPointerException("Null parameterValue");
							}
							frame.parameterValue = s;
						}
						break;
						case "templateVersion":
							frame.templateVersion = parser.nextLong();
							// Bit 1 of setFlags records that templateVersion was present, since a
							// long field alone cannot tell an absent value from 0.
							frame.setFlags |= 1;
							break;
						case "rolloutVariant": {
							parser.beginObject();
							String rolloutId = null;
							String variantId = null;
							while (parser.hasNext()) {
								String key2 = parser.nextName();
								if (key2.equals("variantId")) {
									variantId = parser.nextString();
									if (variantId == null) {
										throw new NullPointerException("Null variantId");
									}
								} else if (key2.equals("rolloutId")) {
									rolloutId = parser.nextString();
									if (rolloutId == null) {
										throw new NullPointerException("Null rolloutId");
									}
								} else {
									parser.skipValue();
								}
							}
							parser.endObject();
							// Inside rolloutVariant both ids are required, and the variant object
							// replaces any earlier one.
							if (rolloutId == null || variantId == null) {
								StringBuilder result = new StringBuilder();
								if (rolloutId == null) {
									result.append(" rolloutId");
								}
								if (variantId == null) {
									result.append(" variantId");
								}
								throw new IllegalStateException("Missing required properties:" + result);
							}
							frame.rolloutVariant = new RolloutVariant(rolloutId, variantId);
						}
						break;
						case "parameterKey": {
							String s = parser.nextString();
							if (s == null) {
								throw new NullPointerException("Null parameterKey");
							}
							frame.parameterKey = s;
						}
						break;
						default:
							parser.skipValue();
					}
				}
				parser.endObject();
				return frame.build();
			}
			case 15: {
				parser.beginObject();
				String name = null;
				List frames = null;
				byte set = 0;
				int importance = 0;
				while (parser.hasNext()) {
					String key = parser.nextName();
					switch (key) {
						case "frames":
							// Frames are read with a new kind-17 instance; kind 17 has no case of
							// its own here, so readJson on that instance takes the default
							// ReportJson.parse path.
							frames = ReportJson.readArray(parser, new DispatchingAdapter(17));
							if (frames == null) {
								throw new NullPointerException("Null frames");
							}
							continue;
						case "name":
							name = parser.nextString();
							if (name == null) {
								throw new NullPointerException("Null name");
							}
							continue;
						case "importance":
							importance = parser.nextInt();
							// Bit 1 marks importance as present, so an explicit importance of 0
							// still passes the set == 1 test below.
							set |= 1;
							continue;
						default:
							parser.skipValue();
							continue;
					}
				}
				parser.endObject();
				if (set == 1 && name != null && frames != null) {
					return new ThreadInfo(name, importance, frames);
				}
				final StringBuilder sb5 = new StringBuilder();
				if (name == null) {
					sb5.append(" name");
				}
				if ((set & 1) == 0) {
					sb5.append(" importance");
				}
				if (frames == null) {
					sb5.append(" frames");
				}
				throw new IllegalStateException("Missing required properties:" + sb5);
			}
			case 16: {
				parser.beginObject();
				String name = null;
				String uuid = null;
				long baseAddress = 0L;
				long size = 0L;
				byte set = 0;
				while (parser.hasNext()) {
					String key = parser.nextName();
					switch (key) {
						case "name":
							name = parser.nextString();
							if (name == null) {
								throw new NullPointerException("Null name");
							}
							continue;
						case "size":
							size = parser.nextLong();
							set |= 2;
							continue;
						case "uuid": {
							// uuid is optional: it is Base64-decoded with NO_WRAP and read in
							// CrashReport.CHARSET, and it stays null when absent.
							final byte[] decoded = Base64.decode(parser.nextString(), 2);
							uuid = new String(decoded, CrashReport.CHARSET);
							continue;
						}
						case "baseAddress":
							baseAddress = parser.nextLong();
							set |= 1;
							continue;
						default:
							parser.skipValue();
							continue;
					}
				}
				parser.endObject();
				// Bit 1 is baseAddress and bit 2 is size, so both are needed for 3; for example,
				// an object with only size and name gives set 2 and fails with " baseAddress".
				if (set == 3 && name != null) {
					return new BinaryImage(baseAddress, size, name, uuid);
				}
				final StringBuilder sb4 = new StringBuilder();
				if ((set & 1) == 0) {
					sb4.append(" baseAddress");
				}
				if ((set & 2) == 0) {
					sb4.append(" size");
				}
				if (name == null) {
					sb4.append(" name");
				}
				throw new IllegalStateException("Missing required properties:" + sb4);
			}
		}
	}
	
	
	@Override
	public Object getErrorCode(TaskResult taskResult) {
		// The taskResult argument is never read; kind 25 returns 403 and every other kind returns
		// -1, boxed as an Integer.
		switch (kind) {
			default:
				return -1;
			case 25:
				return 403;
		}
	}
	
	@Override
	public Object create(DependencyContainer e) {
		switch (kind) {
			default: {
				// Default branch: creates the shared VersionRegistry lazily, checking instance
				// again under the class lock so two threads cannot each create one. It is then
				// paired with every LibraryVersion in the container.
				Set versions = e.setOf(LibraryVersion.class);
				VersionRegistry t = VersionRegistry.instance;
				if (t == null) {
					synchronized (VersionRegistry.class) {
						t = VersionRegistry.instance;
						if (t == null) {
							t = new VersionRegistry(0);
							VersionRegistry.instance = t;
						}
					}
				}
				return new LibraryVersionSet(versions, t);
			}
			case 0:
				return AbtRegistrar.a(e);
			// Kinds 21 to 24 are private factories of the real TransportRegistrar and
			// FirebaseInstallationsRegistrar: not reachable from here, and nothing builds them.
			case 21:
			case 22:
			case 23:
			case 24:
				return null;
			// Kinds 7, 9 and 8 read ExecutorsRegistrar fields a, b and c respectively, which is
			// not numeric order, and each returns that field's get() result.
			case 7:
				return ExecutorsRegistrar.a.get();
			case 9:
				return ExecutorsRegistrar.b.get();
			case 8:
				return ExecutorsRegistrar.c.get();
			case 10: {
				return ImmediateExecutor.INSTANCE;
			}
		}
	}
}
