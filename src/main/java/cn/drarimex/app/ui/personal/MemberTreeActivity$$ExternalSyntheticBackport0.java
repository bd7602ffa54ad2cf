package cn.drarimex.app.ui.personal;

/**
 * Has no members, so it adds no behaviour to MemberTreeActivity.
 */
public final class MemberTreeActivity$$ExternalSyntheticBackport0 {
}
