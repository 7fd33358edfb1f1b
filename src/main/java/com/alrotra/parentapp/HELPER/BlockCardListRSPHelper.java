package com.alrotra.parentapp.HELPER;

/**
 * The reply to cardsissuedtostudent (the cards) and to blockcard (its Message).
 */
public class BlockCardListRSPHelper extends RspModel<BlockCardListHelper> {
}
