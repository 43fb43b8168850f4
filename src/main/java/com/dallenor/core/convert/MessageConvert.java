/*
 * Converts an ITMessage into a protobuf MessageRequest, uploading local media first when needed.
 * Header fields are copied only when present. The body is then turned into a URL-encoded key=value
 * content string chosen by message type. Audio and image files, and game-command images, are
 * posted through the app component's HTTP client, and the server path from the upload result goes
 * into the content. For images, the remote URL, size and type are also written back to the stored
 * message through ITConversationManager, keyed by msgId.
 */
package com.dallenor.core.convert;

import android.content.ContentValues;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;

import java.io.File;
import java.net.URLEncoder;
import java.util.Hashtable;

import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.CmdMessageBody;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.PCardMessageBody;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.MessageRequestProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UploadProtos;

/**
 * 消息转化
 */
public class MessageConvert {

	/**
	 * 将普通的消息实体转化为PB消息请求，必要时先上传文件
	 * 
	 * @throws Exception
	 */
	public static MessageRequestProtos.MessageRequest message2protoMessage(ITMessage message)
			throws Exception {

		// One client per call, shared by the audio, image and game-command uploads below.
		IHttpRequestClient httpClient = DaggerApplication.getAppComponent().getHttpRequestClient();
		// Set before any upload, so if an upload throws, this method leaves the message in
		// INPROGRESS.
		message.status = ITMessage.Status.INPROGRESS;

		MessageProtos.Message.Builder msgBuilder = MessageProtos.Message.newBuilder();
		if (message.type != null) {
			msgBuilder.setMsgType(message.type.getValue());
		}
		if (message.chatType != null) {
			// Sent as the enum ordinal, so reordering ChatType constants changes the value on the
			// wire.
			msgBuilder.setChatType(message.chatType.ordinal());
		}
		if (!TextUtils.isEmpty(message.from)) {
			msgBuilder.setFrom(message.from);
		}
		// The same msgId goes out as the subject string and as a parsed long; a non-numeric id
		// makes Long.parseLong throw NumberFormatException.
		if (!TextUtils.isEmpty(message.msgId)) {
			msgBuilder.setSubject(message.msgId);
			msgBuilder.setMsgId(Long.parseLong(message.msgId));
		}
		// A zero or negative time leaves the timestamp unset.
		if (message.msgTime > 0) {
			msgBuilder.setTimestamp(message.msgTime);
		}
		if (!TextUtils.isEmpty(message.to)) {
			msgBuilder.setTo(message.to);
		}

		switch (message.type) {
		case TEXT:
			// Text content is sent as is, not URL-encoded, unlike every other type below.
			msgBuilder.setContent(((TextMessageBody) message.getBody()).getMessage());
			break;
		case AUDIO:

			VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
			// The response bytes are parsed as an UploadResult whose msg carries the stored file's
			// path.
			UploadProtos.UploadResult uploadResult = UploadProtos.UploadResult.parseFrom(httpClient
					.postFile(ProtoConstant.UPLOAD_AUDIOFILE_URL, voiceBody.localUrl));

			if (uploadResult.getCode() != ProtoConstant.SUCCESS_CODE) {
				throw new Exception("上传声音文件错误 错误码= " + uploadResult.getCode());
			} else {
				// For example, length 5 and msg "a/b.amr" give "length=5&url=a%2Fb.amr".
				msgBuilder.setContent("length=" + voiceBody.getLength()
						+ "&url="
						+ URLEncoder.encode(uploadResult.getMsg(), "UTF-8"));
			}
			break;

		case IMAGE:

			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// The sendOriginalImage flag picks which local copy is uploaded.
			String localFilePath = imageBody.sendOriginalImage ? imageBody.originalUrl
					: imageBody.localUrl;
			UploadProtos.UploadResult imageUploadResult = null;

			// no local file: reuse the already uploaded remote url
			if (TextUtils.isEmpty(localFilePath) || !new File(localFilePath).isFile()) {

				// No readable local file, so the existing remoteUrl is sent instead, with
				// BASE_URL_4_FILE removed. For example, BASE_URL_4_FILE + "img/1.jpg" becomes
				// "img/1.jpg".
				localFilePath = imageBody.remoteUrl;
				if(localFilePath.startsWith(ProtoConstant.BASE_URL_4_FILE)){
					localFilePath = localFilePath.replace(ProtoConstant.BASE_URL_4_FILE, "");
				}
				
				StringBuilder builder = new StringBuilder();
				builder.append("width=" + imageBody.width);
				builder.append("&height=" + imageBody.height);
				builder.append("&url="
						+ URLEncoder.encode(localFilePath, "UTF-8"));
				builder.append("&type=" + imageBody.type);
				
				// data3 keeps the full remoteUrl, not the stripped path put into the content.
				ContentValues values = new ContentValues();
				values.put("data3", imageBody.remoteUrl);
				values.put("data4", imageBody.width);
				values.put("data5", imageBody.height);
				values.put("data9", imageBody.type);
				ITConversationManager.instance().updateMessage(message.msgId, values);
				
				msgBuilder.setContent(builder.toString());
				// Leaves the switch here so the upload below is skipped.
				break;
			}

			imageUploadResult = UploadProtos.UploadResult.parseFrom(httpClient.postFile(
					ProtoConstant.UPLOAD_IMAGEFILE_URL,localFilePath));
			// On a failed upload the exception is thrown before remoteUrl or the stored row is
			// changed.
			if (imageUploadResult.getCode() != ProtoConstant.SUCCESS_CODE) {
				throw new Exception("上传图片文件错误 错误码= "
						+ imageUploadResult.getCode());
			} else {
				StringBuilder builder = new StringBuilder();
				builder.append("width=" + imageBody.width);
				builder.append("&height=" + imageBody.height);
				builder.append("&url="
						+ URLEncoder.encode(imageUploadResult.getMsg(),
								"UTF-8"));
				builder.append("&type=" + imageBody.type);
				// Updated in memory first so data3 below stores the server-returned path.
				imageBody.remoteUrl = imageUploadResult.getMsg();

				ContentValues values = new ContentValues();
				values.put("data3", imageBody.remoteUrl);
				values.put("data4", imageBody.width);
				values.put("data5", imageBody.height);
				values.put("data9", imageBody.type);
				ITConversationManager.instance().updateMessage(message.msgId,
						values);

				msgBuilder.setContent(builder.toString());
			}

			break;
		case CMD:

			// Stays empty unless the game image is reused or uploaded successfully.
			String localImage = "";
			CmdMessageBody cmdBody = (CmdMessageBody) message.getBody();
			StringBuilder content = new StringBuilder().append("action=" + cmdBody.getAction());
			Hashtable<String, String> params = cmdBody.getParams();
			
			// For "game" commands, the image is sent as is only when it is empty or an http or https URL.
			// Otherwise it is uploaded first.
			if(TextUtils.equals(cmdBody.getAction(), "game")) {
				
				String imgUrl = params.get("image");
				// Empty values and http or https URLs are kept as is; any other scheme, such as a
				// file path, is uploaded.
				if(TextUtils.isEmpty(imgUrl) || ImageDownloader.Scheme.HTTP == ImageDownloader.Scheme.ofUri(imgUrl)
						|| ImageDownloader.Scheme.HTTPS == ImageDownloader.Scheme.ofUri(imgUrl)) {
					localImage = imgUrl;
				} else {
					UploadProtos.UploadResult result = UploadProtos.UploadResult.parseFrom(httpClient.postFile(
							ProtoConstant.UPLOAD_IMAGEFILE_URL, imgUrl));
					// A failed upload does not throw here, unlike audio and image; the image param
					// is then sent as an empty value.
					if (result.getCode() == ProtoConstant.SUCCESS_CODE) {
						localImage = result.getMsg();
					}
				}
			}
			// Hashtable iteration order is unspecified, so the order of params in the content may
			// vary.
			for (String key : params.keySet()) {
				String value = params.get(key);
				if(key.equals("image")) {
					if(TextUtils.equals(cmdBody.getAction(), "game")) {
						// Only game commands replace the image value; other actions send it
						// unchanged.
						value = localImage;
					}
				}
				content.append("&").append(key)
						.append("=")
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			msgBuilder.setContent(content.toString());
			break;
		case CARD:
			String cardContent = "";
			PCardMessageBody cardBody = (PCardMessageBody) message.getBody();
			java.util.Hashtable<String, String> cardParams = cardBody
					.getParams();

			String c = "";
			for (String key : cardParams.keySet()) {
				// Every pair ends with "&", so "a=1&b=2&" is built and the trailing "&" is cut
				// below to give "a=1&b=2".
				c += key + "=" + URLEncoder.encode(cardParams.get(key), "UTF-8") + "&";
			}
			cardContent = c.substring(0, c.length() - 1);

			msgBuilder.setContent(cardContent);
			break;
		// Other types get no content, only the header fields.
		default:
			break;
		}

		MessageProtos.Message msg = msgBuilder.build();
		// The request wraps exactly one message.
		MessageRequestProtos.MessageRequest request = MessageRequestProtos.MessageRequest.newBuilder().setMsg(msg)
				.build();

		return request;
	}

}
