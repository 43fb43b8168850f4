/*
 * Extends application start-up so that the push subsystem comes up once the base initialization
 * has finished. It initializes the push component's auth, heartbeat and connection managers in
 * that order. It then initializes the message manager with a registry callback. That callback
 * fills a map from each chat message type's integer value to a new processor instance.
 */
package com.dallenor.core.common.push.component;

import android.content.Context;

import com.dallenor.core.common.canary.CanaryApplication;
import com.dallenor.core.common.push.manager.IMessageManager;
import com.dallenor.core.common.push.message.IMessageProcessor;
import com.dallenor.core.common.push.message.impl.AcceptFriendMessageProcessor;
import com.dallenor.core.common.push.message.impl.AddFriendAskProcessor;
import com.dallenor.core.common.push.message.impl.AddFriendMessageProcessor;
import com.dallenor.core.common.push.message.impl.AudioMessageProcessor;
import com.dallenor.core.common.push.message.impl.AuthMessageProcessor;
import com.dallenor.core.common.push.message.impl.AutoFriendMessageProcessor;
import com.dallenor.core.common.push.message.impl.CommandMessageProcessor;
import com.dallenor.core.common.push.message.impl.DeliveryMessageProcessor;
import com.dallenor.core.common.push.message.impl.DiscussionMessageProcessor;
import com.dallenor.core.common.push.message.impl.FamilyProcessor;
import com.dallenor.core.common.push.message.impl.FreeSmsMessageProcessor;
import com.dallenor.core.common.push.message.impl.FriendRecommendationMessageProcessor;
import com.dallenor.core.common.push.message.impl.ImageMessageProcessor;
import com.dallenor.core.common.push.message.impl.KickOutMessageProcessor;
import com.dallenor.core.common.push.message.impl.LiveRoomMessageProcessor;
import com.dallenor.core.common.push.message.impl.NewsMessageProcessor;
import com.dallenor.core.common.push.message.impl.PCardProcessor;
import com.dallenor.core.common.push.message.impl.PhotoMessageProcessor;
import com.dallenor.core.common.push.message.impl.RefuseFriendMessageProcessor;
import com.dallenor.core.common.push.message.impl.SystemMessageProcessor;
import com.dallenor.core.common.push.message.impl.TextMessageProcessor;
import com.dallenor.core.common.push.message.impl.UpdateFriendAskProcessor;
import com.dallenor.core.common.push.message.impl.UriMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;

import java.util.Map;

import mobi.obreto.gsp.chat.ITMessage;

public class PushApplication extends CanaryApplication {
    @Override
    public void initialize(Context context) {
        super.initialize(context);
        initPush();
    }

    /**
     * Each manager is fetched from DaggerApplication's push component at the point of its call,
     * and the four init calls run one after another on the calling thread, with the message
     * manager last.
     */
    private void initPush(){
        DaggerApplication.getPushComponent().getAuthManager().init();
        DaggerApplication.getPushComponent().getHeartBeatManager().init();
        DaggerApplication.getPushComponent().getConnectionManager().init();
        // The registry's register method receives a map keyed by message type value and adds one
        // processor per supported type to it.
        DaggerApplication.getPushComponent().getMessageManager().init(new IMessageManager.MessageProcessorRegistry() {
            @Override
            public void register(Map<Integer, IMessageProcessor> messageProcessors) {
                // Keys come from getValue on ITMessage.MessageType, so the map is indexed by each
                // type's integer value rather than by the enum itself. Each processor is a fresh
                // instance created here.
                messageProcessors.put(ITMessage.MessageType.ACCEPT_FRIEND.getValue(), new AcceptFriendMessageProcessor());
                // Map.put replaces any earlier entry under the same key, so if two types returned
                // the same value, the processor from the later line would be the one kept.
                messageProcessors.put(ITMessage.MessageType.ADD_FRIEND.getValue(), new AddFriendMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.AUDIO.getValue(), new AudioMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.AUTH.getValue(), new AuthMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.AUTO_FRIEND.getValue(), new AutoFriendMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.CMD.getValue(), new CommandMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.DELIVERY.getValue(), new DeliveryMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.DISCUSS.getValue(), new DiscussionMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.FREE_SMS.getValue(), new FreeSmsMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.FRIEND_RECOMMENDATION.getValue(), new FriendRecommendationMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.IMAGE.getValue(), new ImageMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.KICKED.getValue(), new KickOutMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.LIVE_ROOM_NOTIFY.getValue(), new LiveRoomMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.NEWS.getValue(), new NewsMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.PHOTO_NOTIFY.getValue(), new PhotoMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.REFUSE_FRIEND.getValue(), new RefuseFriendMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.SYS.getValue(), new SystemMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.TEXT.getValue(), new TextMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.URI.getValue(), new UriMessageProcessor());
                messageProcessors.put(ITMessage.MessageType.ADD_FRIEND_ASK.getValue(), new AddFriendAskProcessor());
                messageProcessors.put(ITMessage.MessageType.UPDATATE_FRIEND.getValue(), new UpdateFriendAskProcessor());
                messageProcessors.put(ITMessage.MessageType._FAMILY_.getValue(), new FamilyProcessor());
                // A message type with no put here gets no processor in this map; supporting a new
                // type means adding its value and processor as another entry.
                messageProcessors.put(ITMessage.MessageType.CARD.getValue(), new PCardProcessor());


            }
        });
    }
}
