package cn.obteza.issue.photo;

import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.issue.IssueActivity;

/**
 * A page of the publish flow, hosted by IssueActivity.
 */
public abstract class BaseIssueFragment extends ObteZaBaseFragment {

    public IssueActivity getIssueActivity() {
        return (IssueActivity) getActivity();
    }
}
