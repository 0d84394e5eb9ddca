package com.sm.LeaderBoard.Entity;

/**
 * One challenge sent to or by the user (Constants.list_to and list_by).
 */
public class ChallengeData {

}
