/*
 * Adds nothing; it reuses the channel node shape for a single channel reply.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.dao.model.response.ChannelListResult;

public class ChannelInfoResponse extends ChannelListResult {
}
