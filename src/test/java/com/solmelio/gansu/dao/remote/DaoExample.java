/*
 * A manual run against the server named by gansu.server, or HOST by default. It prints channel ids
 * and names, posts one board message and prints whether that succeeded, then prints the messages
 * matching a keyword. Nothing is asserted; results are only printed.
 */
package com.solmelio.gansu.dao.remote;

import com.solmelio.gansu.common.net.request.RequestClient;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoExample {

    @Test
    public void run() {
        RequestClient requestClient = new RequestClient();
        MainDao mainDao = new MainDao(RuntimeEnvironment.getApplication(), requestClient);
        BoardDao boardDao = new BoardDao(RuntimeEnvironment.getApplication(), requestClient);
        // Empty ChannelListParams sends no form fields.
        for (ChannelListResult channel : mainDao.queryChannelList(new ChannelListParams()).list) {
            System.out.println("channel " + channel.id + ": " + channel.name);
        }
        BoradEditParams message = new BoradEditParams();
        message.title = "Bus 12";
        message.content = "Run the bus later";
        // _success comes from the server's reply, or is false when the request failed.
        System.out.println("posted: " + boardDao.addBoard(message)._success);
        BoradSerchParams search = new BoradSerchParams();
        search.keyword = "bus";
        for (GovDetailResponse found : boardDao.searchBoard(search).list) {
            System.out.println("found " + found.id + ": " + found.title + " - " + found.content);
        }
    }
}
