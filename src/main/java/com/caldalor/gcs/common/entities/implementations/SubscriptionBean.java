/*
 * BaseJsonbean subclass whose results list holds Topic entries, each with a message type, a topic
 * id and a maximum message position.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;

import java.util.List;

public class SubscriptionBean extends BaseJsonbean {
    public List<Topic> results;

    public static class Topic {
        public int msg_type;
        public String topic_id;
        public int max_msg_pos;
    }
}
