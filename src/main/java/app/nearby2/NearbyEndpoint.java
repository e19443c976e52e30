package app.nearby2;

import com.google.android.gms.tasks.TaskExecutors;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import de.mitalio.conligata.R;
import de.mitalio.mdnearby.json.container.init.InitDataContainer;
import de.mitalio.mdnearby.json.container.init.TransferInitDataContainer;
import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;
import de.mitalio.mdnearby.json.container.meta.TransferMetaDataContainer;
import de.mitalio.mdnearby.json.container.transfer.TransferContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ads2.CommonUtilsKt;
import app.camera.ActionDispatcher;
import app.counter.MultiCallback;
import app.barcode.CallbackAdapter;
import app.fragments2.SwitchFunction;
import app.util.StandardUtils;

/**
 * A wrapper class for a Nearby API endpoint
 *
 */
public final class NearbyEndpoint {

	/**
	 * Identifier of the endpoint
	 */
	public final String endpointId;
	/**
	 * Internal id
	 */
	public final long id;
	/**
	 * Name of the endpoint
	 */
	public final String endpointName;
	/**
	 * Is the end point a receiver?
	 */
	public final boolean isReceiver;
	/**
	 * Is the end point a transmitter?
	 */
	public final boolean isTransmitter;
	/**
	 * Field where to store the current data transmission state
	 */
	public int state;
	/**
	 * The view type of the endpoint's row in the lists: 1 for a receiver, 0 for a transmitter
	 */
	public final kotlin.Lazy scope = kotlin.LazyKt.lazy(() -> Integer.valueOf(NearbyEndpoint.this.isReceiver ? 1 : 0));

	//region DataContainers

	/**
	 * The received init data container
	 */
	public InitDataContainer initData;
	/**
	 * The received meta data container
	 */
	public MetaDataContainer metaData;

	//endregion
	/**
	 * Any error message
	 */
	public String errorMessage;
	/**
	 * The endpoint level listener for the point to point connection so that any UI can track the individual states
	 * and progress
	 */
	public EndpointListener listener;

	//region Private data
	/**
	 * Field for storing the payloads
	 */
	public final kotlin.Lazy payloads;

	/**
	 * Field for storing the current payload.
	 * May either be a byte payload (type 1) or a stream payload (type 3)
	 */
	public Payload pendingPayload;

	/**
	 * in transfer, field for byte arrays
	 */
	public ByteArrayOutputStream outputBuffer;
	/**
	 * in transfer, the input stream of a stream payload
	 */
	public InputStream payloadStream;
	/**
	 * Flag passed to [sendPayload]
	 */
	public boolean keepAlive;
	//endregion

	public NearbyEndpoint(String endpointID, String name, boolean isReceiver, boolean isTransmitter) {
		super();
		StandardUtils.checkParameterNotNull(endpointID, "endpointID");
		this.endpointId = endpointID;
		this.endpointName = name;
		this.isReceiver = isReceiver;
		this.isTransmitter = isTransmitter;

		synchronized(EndpointIds.idLock) {
			this.id = EndpointIds.idCounter++;
		}

		this.errorMessage = "";
		this.payloads = kotlin.LazyKt.lazy(DefaultValueFactory.MAP_FACTORY);
	}

    //region TRANSMISSION

	public final HashMap getPayloads() {return (HashMap) payloads.getValue();}

	/**
	 * Called when the payload is finished loading and can be processed further
	 *
	 * @param context the android context
	 * @param payload the finished payload
	 */
	public final void handlePayload(Context context, Payload payload) {
		switch (payload.getType()) {
			case 1: {
				byte[] bytes = payload.asBytes();
				if (bytes != null) {
					long bytesTransferred = bytes.length;
					long totalBytes = bytes.length;
					EndpointListener toNotify = listener;
					if (null != toNotify) {
						toNotify.onProgress(this, bytesTransferred, totalBytes);
					}
					// Zip archives start with "PK" followed by one of the zip signatures
					if (
						bytes.length <= 4 ||
							!(
								(
									bytes[0] == 80 &&
										bytes[1] == 75 &&
										bytes[2] == 3 &&
										bytes[3] == 4
								) ||
									(
										bytes[0] == 80 &&
											bytes[1] == 75 &&
											bytes[2] == 5 &&
											bytes[3] == 6
									) ||
									(
										bytes[0] == 80 &&
											bytes[1] == 75 &&
											bytes[2] == 7 &&
											bytes[3] == 8
									)
							)
					) {
						String s = new String(bytes, kotlin.text.Charsets.UTF_8);
						TransferContainer.Companion.fromJson(s, new EndpointContainerReceiver(this));
					} else {
						boolean sendProgressEvents = notifyDataSize();
						try {
							readZip(context, new ByteArrayInputStream(bytes), sendProgressEvents);
						} finally {
							if (sendProgressEvents) {
								EndpointListener lis = listener;
								if (lis != null) {
									lis.onTransferFinished();
								}
							}
						}
						if (getPayloads().size() > 0) {
							EndpointListener lis = listener;
							if (lis != null) {
								lis.onPayloadsComplete(this, getPayloads());
							}
						}
					}
				}
			}

			return;
			case 3: {
				ByteArrayOutputStream os = outputBuffer;
				if (os != null) {
					byte[] bytes = os.toByteArray();
					boolean sendProgressEvents = notifyDataSize();
					try {
						readZip(context, new ByteArrayInputStream(bytes), sendProgressEvents);
					} finally {
						if (sendProgressEvents) {
							EndpointListener lis = listener;
							if (lis != null) {
								lis.onTransferFinished();
							}
						}
					}
					if (getPayloads().size() > 0) {
						EndpointListener lis = listener;
						if (lis != null) {
							lis.onPayloadsComplete(this, getPayloads());
						}
					}
				}
			}
		}
	}

    /**
     * Processes the payload progress update. When payload transfer is completed, either process
     * the bytes that were received, or read the stream and process it as needed -- depending on
     * the type of the pending payload.
     */
	public final void onPayloadTransferUpdate(Context context, PayloadTransferUpdate payloadTransferUpdate) {
		StandardUtils.checkParameterNotNull(context, "context");
		StandardUtils.checkParameterNotNull((Object) payloadTransferUpdate, "payloadTransferUpdate");

		if(!(this.pendingPayload!=null&&this.pendingPayload.getType()==1))
		{

			switch(payloadTransferUpdate.getStatus()) {
				case 1:{
					setState(3);
				}
				break;
				case 2:{
					setState(5);
				}
				break;
				case 3:{
					setState(isReceiver ? 2 : 1);
				}
				break;
				case 4:{
					setState(4);
				}
				break;

				default:{
					setState(0);
				}
				break;

			}
			EndpointListener lis = listener;
			if(null != lis) {
				long bytesTransferred;
				if (payloadTransferUpdate.getStatus() == 3) {
					bytesTransferred = payloadTransferUpdate.getBytesTransferred();
				} else {
					bytesTransferred = payloadTransferUpdate.getBytesTransferred()>payloadTransferUpdate.getTotalBytes()? payloadTransferUpdate.getBytesTransferred():payloadTransferUpdate.getTotalBytes();
					MetaDataContainer mdata = metaData;
					Long transferSize;
					long whole;
					if (null != mdata && null != (transferSize = mdata.getTransferSize())) {
						whole = transferSize;
					} else {
						whole = 0;
					}
					if(bytesTransferred<whole) {
						bytesTransferred = whole;
					}
				}
				lis.onProgress(this, bytesTransferred, payloadTransferUpdate.getTotalBytes());
			}
			Payload payload = pendingPayload;
			if(null != payload) {
				if (payloadTransferUpdate.getStatus() == 3 && payload.getType() == 3) {
					InputStream is = payloadStream;
					if (is != null) {

						try {
							final int available = is.available();
							if (available > 0) {
								byte[] bytes = new byte[available];

								final int read = is.read(bytes);
								if (read > 0) {
									OutputStream buffer = outputBuffer;
									if (null != buffer) {
										buffer.write(bytes, 0, read);
									}
								}
							}
						} catch (Throwable ex) {
							ex.printStackTrace();
							String errMsg = ex.getMessage();
							if (errMsg != null) {
								Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
							}
						}
					}
				} else if (payloadTransferUpdate.getStatus() == 1) {
					InputStream is = payloadStream;
					OutputStream buffer = outputBuffer;
					if (is != null && buffer != null) {
						try {
							byte[] chunk = new byte[512];
							int read;
							while ((read = is.read(chunk)) > 0) {
								buffer.write(chunk, 0, read);
							}
						} catch (Throwable ex) {
							ex.printStackTrace();
						}
					}
					closePayloadStream();
					handlePayload(context, payload);
				} else if (payloadTransferUpdate.getStatus() == 2 || payloadTransferUpdate.getStatus() == 4) {
					closePayloadStream();
				}
			}
        }
	}

	private void closePayloadStream() {
		InputStream is = payloadStream;
		payloadStream = null;
		if (is != null) {
			try {
				is.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public final boolean notifyDataSize() {
		boolean ret = false;
		MetaDataContainer mdata = metaData;
		if(null != mdata) {
			Number numSize = mdata.getDataSize();
			if (null != numSize) {
				long size = numSize.longValue();
				EndpointListener lis = listener;
				if (null != lis) {
					lis.onDataSizeKnown(size > Integer.MAX_VALUE?Integer.MAX_VALUE:(int)size);
					ret = true;
				}
			}
		}
		return ret;
	}

	public final void setState(int newState) {
		if(state!=newState) {
			state=newState;
			EndpointListener lis = listener;
			if(null != lis) {
				lis.onStateChanged(this);
			}
		}
	}



    /**
     * Stages an incoming payload.
     *
     * Byte payloads are processed at once, for stream payloads the input stream is opened so that
     * it can be read while the transfer progresses.
     */
	public final void startTransfer(Context context, Payload payload) {
		StandardUtils.checkParameterNotNull(context, "context");

		errorMessage = "";
		try {
			closePayloadStream();
			getPayloads().clear();
			this.pendingPayload = payload;
			outputBuffer = new ByteArrayOutputStream();

			if (payload.getType() == 1) {
				setState(3);
				payloadStream = null;
				handlePayload(context,payload);
			} else {
				setState(2);
				InputStream stream = null;
				Payload.Stream src = payload.asStream();
				if (src != null) {
					stream = src.asInputStream();
				}
				payloadStream = stream;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			String em = ex.getMessage();

			errorMessage = null == em?errorMessage = context.getString(R.string.md_nb_error_transmission):em;
			setState(5);
		}
	}

	public final void    readZip(Context context, ByteArrayInputStream is, boolean sendProgressEvents) {
		// Only set when closing an entry fails
		String failedEntryName = null;
		try {
			ZipInputStream zis = new ZipInputStream(is);
			Throwable zipError = null;
			try {
				int bufferSize = 512;
				byte[] buffer = new byte[bufferSize];
				ZipEntry e = zis.getNextEntry();
				int totalBytesRead = 0;

				while (null != e) {
					String s = null;
					try {
						s = e.getName();
						if (!e.isDirectory()) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream(65536);
							Throwable copyError = null;
							try {
								int inc;
								while((inc = zis.read(buffer, 0, bufferSize)) > 0) {
									baos.write(buffer, 0, inc);
									if(sendProgressEvents) {
										totalBytesRead += inc;
										EndpointListener lis = listener;
										if(null != lis) {
											lis.onBytesRead(totalBytesRead);
										}
									}
								}

								if(null != s) {
									Map payloadMap = getPayloads();
									payloadMap.put(s, baos.toByteArray());
								}
							} catch (Throwable ex) {
								copyError = ex;
								throw ex;
							} finally {
								CommonUtilsKt.closeWithSuppressed(baos, copyError);
							}
						}
					} finally {
						try {
							zis.closeEntry();
						} catch (Throwable ex) {
							failedEntryName = s;
							throw ex;
						}
					}
					e = zis.getNextEntry();
				}
			} catch (Throwable ex) {
				zipError = ex;
				throw ex;
			} finally {
				CommonUtilsKt.closeWithSuppressed(zis, zipError);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			final ArrayList messages = new ArrayList();
			String errorMessage;
			String entryName = failedEntryName;
			if (entryName != null) {
				messages.add(entryName);
			}

			errorMessage = ex.getMessage();
			if (null != errorMessage) {
				messages.add(errorMessage);
			}

			int count = messages.size();
			if (count > 0) {
				Toast.makeText(
					context,
					count==2?context.getString(R.string.mdt_name_value_glue,messages.get(0),messages.get(1)):kotlin.collections.CollectionsKt.joinToString(messages, ", ", "", "", -1, "...", null),
					Toast.LENGTH_LONG).show();
			}
			getPayloads().clear();
			this.errorMessage = errorMessage != null ? errorMessage : context.getString(R.string.md_nb_error_transmission);
			setState(5);
		}
	}

    //endregion

    //region BASE NEARBY OPERATIONS

    /**
     * Sends a payload to the endpoint
     *
     * @param context the android context
     * @param keepAlive stored in [keepAlive]
     * @param payload the data to send
     */
	public final void sendPayload(Context context, boolean keepAlive, final Payload payload) {
		StandardUtils.checkParameterNotNull(context, "context");
		this.keepAlive = keepAlive;
		this.setState(1);
		final ConnectionsClient client = Nearby.getConnectionsClient(context);
		final NearbyEndpoint ENDPOINT = this;
		Task<Void> exec = client.sendPayload(this.endpointId, payload);
		final SwitchFunction STARTER = new SwitchFunction(4, ENDPOINT);
		CallbackAdapter statusHandler = new CallbackAdapter(STARTER, 1);
		exec.addOnSuccessListener(TaskExecutors.MAIN_THREAD, statusHandler);
		MultiCallback errConsumer = new MultiCallback(3, ENDPOINT);
		exec.addOnCanceledListener(TaskExecutors.MAIN_THREAD, errConsumer);
		ActionDispatcher sessionStopper = new ActionDispatcher(this,15,context);
		exec.addOnFailureListener(sessionStopper);
	}

	//endregion

	/**
	 * Sends raw binary data to an endpoint, preceded by its meta data.
	 *
     * @param activity the current activity context
     * @param filename the name to be passed in the meta data
     * @param dataSize the transmission size to be passed in the meta data
     * @param bytesToSend the bytes to send
	 */
	public final void sendBytes(final FragmentActivity activity, final String filename, long dataSize, final byte[] bytesToSend) {
		this.errorMessage = "";
		try {
			sendMetaData(bytesToSend.length, dataSize, activity, filename);
			final Payload payload = Payload.fromBytes(bytesToSend);
			this.sendPayload((Context) activity, (boolean) false, payload);
		} catch (Throwable ex) {
			ex.printStackTrace();
			final String errMsg = ex.getMessage();
			errorMessage = errMsg != null ? errMsg : activity.getString(R.string.md_nb_error_transmission);
			setState(5);
		}
	}

	/**
	 * Sends the data of a stream to an endpoint, preceded by its meta data.
	 *
	 * @param activity the current activity context
     * @param filename the name to be passed in the meta data
     * @param dataSize the transmission size to be passed in the meta data
	 * @param inputStream the input stream with the data to send
	 */
	public final void sendStream(final FragmentActivity activity, final String filename, long dataSize, final ByteArrayInputStream inputStream) {
		this.errorMessage = "";
		try {
			long available = inputStream.available();
			sendMetaData((int)available, dataSize, activity, filename);
			final Payload payload = Payload.fromStream(inputStream);
			this.sendPayload(activity, false, payload);
		} catch (Throwable ex) {
			ex.printStackTrace();
			final String errMsg = ex.getMessage();
			errorMessage = errMsg != null ? errMsg : activity.getString(R.string.md_nb_error_transmission);
			setState(5);
		}
	}

	public final void sendMetaData(int byteCount, long dataSize, final FragmentActivity activity, final String filename) {
		TransferMetaDataContainer metaData = new TransferMetaDataContainer(
				new MetaDataContainer(
						filename,
						Long.valueOf(dataSize),
						Long.valueOf(byteCount),
						null));
		String json = metaData.toJson(1.0d);
		byte[] bytes = json.getBytes(kotlin.text.Charsets.UTF_8);
		final Payload metaToSend = Payload.fromBytes(bytes);
		this.sendPayload((Context) activity, (boolean) false, metaToSend);
	}

	public final  void sendInitData(Context context) {

		NearbyEndpoint mendpoint = this;
		TransferInitDataContainer initData = new TransferInitDataContainer(new InitDataContainer(mendpoint.endpointId));
		String json = initData.toJson(1.0d);
		byte[] initDataBytes = json.getBytes(kotlin.text.Charsets.UTF_8);
		StandardUtils.checkNotNullParam(initDataBytes, "getBytes(...)");
		final Payload initDatatoSend = Payload.fromBytes(initDataBytes);
		mendpoint.sendPayload(context, true, initDatatoSend);

	}

	@Override
	public final String toString() {
		return "Endpoint(endpointID=" + this.endpointId + ", endpointName=" + this.endpointName + ", isReceiver=" + this.isReceiver + ", isTransmitter=" + this.isTransmitter + ")";
	}

	@Override
	public final int hashCode() {
		int result = this.endpointId.hashCode();
		result = result * 31 + this.endpointName.hashCode();
		result = result * 31 + (this.isReceiver ? 1231 : 1237);
		result = result * 31 + (this.isTransmitter ? 1231 : 1237);
		return result;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof NearbyEndpoint)) {
			return false;
		} else {
			NearbyEndpoint endpoint = (NearbyEndpoint)other;
			if(!StandardUtils.safeEquals(this.endpointId, endpoint.endpointId)) {
				return false;
			} else if(!StandardUtils.safeEquals(this.endpointName, endpoint.endpointName)) {
				return false;
			} else if(this.isReceiver != endpoint.isReceiver) {
				return false;
			} else {
				return this.isTransmitter == endpoint.isTransmitter;
			}
		}
	}

}
