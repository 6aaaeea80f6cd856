package com.didi.sdk.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.wire.Wire;

import org.junit.Test;

import java.util.Collections;

import okio.ByteString;

public class PushProtoTest {

    @Test
    public void pushMessageSurvivesTheWireAndMissingFieldsTakeTheirDefaults() throws Exception {
        PushMsg sent = new PushMsg.Builder()
                .type(PushMessageType.kPushMessageTypeMsgCenterNotificationReq.getValue())
                .product(7)
                .payload(ByteString.encodeUtf8("{\"title\":\"hi\"}"))
                .build();

        PushMsg got = new Wire().parseFrom(sent.toByteArray(), PushMsg.class);

        assertEquals(sent, got);
        assertEquals("{\"title\":\"hi\"}", got.payload.utf8());
        assertEquals(0L, (long) Wire.get(got.activity_id, 0L));
    }

    @Test
    public void relationReplyNeedsItsStatusAndKeepsItsRelations() throws Exception {
        try {
            new CdntSvrAddRelationRsp.Builder().relations(Collections.<PeerCoordinateRelation>emptyList()).build();
            fail("built without the required rsp_msg");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("rsp_msg"));
        }
        CdntSvrAddRelationRsp rsp = new CdntSvrAddRelationRsp.Builder()
                .rsp_msg(new RspMsg.Builder().rsp_code(3).build())
                .relations(Collections.singletonList(new PeerCoordinateRelation.Builder().build()))
                .build();

        CdntSvrAddRelationRsp got = new Wire().parseFrom(rsp.toByteArray(), CdntSvrAddRelationRsp.class);

        assertEquals(3, (int) got.rsp_msg.rsp_code);
        assertEquals(1, got.relations.size());
    }
}
