/*
 * Shows the invitations this player has received as a live list read from Firestore under
 * Invitations/{code}/{group}, where the group comes from the listener. newInstance stores the
 * listener. setupContent fills the header from it, builds an adapter over two parallel lists
 * (invitations and their document references), and registers a snapshot listener that refills both
 * lists on every change. Row buttons hand the invitation and its reference to the listener, and
 * the decline button also drops the row locally at once. The snapshot registration is removed in
 * onDestroyView.
 */
package dorravio;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.simulationmatch.FriendlyInvitation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.core.BaseFragment;

/**
 * Lists the invitations sent to this player (Invitations/{own code}/{group}, trades by default)
 * and shows the player's own share code. Each row can be answered or turned down through the listener.
 */
public class InvitationsFragment extends BaseFragment {

    /**
     * Supplies the header texts, the badge drawables and the reactions to the row buttons, so the
     * fragment itself holds no logic for answering invitations.
     */
    public interface InvitationListener {
        String getTitle();

        String getInvitationsLabel();

        String getShareCode();

        Drawable getIcon(int badgeId);

        /** Turns the invitation down. */
        void acceptInvitation(FriendlyInvitation invitation, DocumentReference reference);

        /** Answers the invitation and opens the trade with its sender. */
        void sendInvitation(FriendlyInvitation invitation, DocumentReference reference);

        void goBack();

        /** Sub-collection under Invitations/{own code} that holds these invitations. */
        default String getInvitationGroup() {
            return "Trades";
        }
    }

    /**
     * Set only through newInstance and not saved with the fragment state.
     */
    private InvitationListener listener;
    private ListenerRegistration registration;
    /**
     * Parallel with references: index i of references is the document of invitation i. Both lists
     * are cleared and refilled together in onEvent and shrunk together in remove, which keeps
     * getView's positions aligned.
     */
    private final List<FriendlyInvitation> invitations = new ArrayList<>();
    private final List<DocumentReference> references = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView emptyText;

    public static Fragment newInstance(InvitationListener listener) {
        InvitationsFragment fragment = new InvitationsFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_invitations, container, false);
    }

    @Override
    protected void setupContent() {
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(listener.getTitle());
        ((TextView) rootView.findViewById(R.id.share_code_label)).setText(listener.getInvitationsLabel());
        ((TextView) rootView.findViewById(R.id.share_code)).setText(listener.getShareCode());
        rootView.findViewById(R.id.back_button).setOnClickListener(v -> listener.goBack());
        emptyText = rootView.findViewById(R.id.no_invitations_text);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return invitations.size();
            }

            @Override
            public Object getItem(int position) {
                return invitations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are rebound completely, and their click listeners are replaced, so
                // a reused row never keeps the previous invitation's handlers.
                View row = convertView != null ? convertView
                        : layoutInflater.inflate(R.layout.cell_invitation, parent, false);
                final FriendlyInvitation invitation = invitations.get(position);
                final DocumentReference reference = references.get(position);
                ((ImageView) row.findViewById(R.id.badge)).setImageDrawable(listener.getIcon(invitation.badgeId));
                ((TextView) row.findViewById(R.id.name)).setText(invitation.name);
                // The row is not removed here; it leaves the list only when a later snapshot no
                // longer holds its document.
                row.findViewById(R.id.accept_button).setOnClickListener(v -> listener.sendInvitation(invitation, reference));
                // Declining drops the row locally without waiting for Firestore; a later snapshot
                // rebuilds both lists from the server anyway.
                row.findViewById(R.id.reject_button).setOnClickListener(v -> {
                    listener.acceptInvitation(invitation, reference);
                    remove(invitation);
                });
                return row;
            }
        };
        ((ListView) rootView.findViewById(R.id.list)).setAdapter(adapter);
        // The empty text is shown before the first snapshot arrives and stays until one brings
        // invitations.
        showEmpty();

        // Invitations are filed under the invited player's own code, the one shown as share code.
        String code = getMainActivity().getPlayerProgress().getInvitationCode(new Random());
        // With the default group the path is Invitations/{code}/Trades; InvitationsScreen
        // overrides the group to Friendly.
        final CollectionReference collection = FirebaseFirestore.getInstance()
                .collection("Invitations").document(code).collection(listener.getInvitationGroup());
        // The listener fires once with the current documents and again on every change; the
        // registration is kept so onDestroyView can stop it.
        registration = collection.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot value, FirebaseFirestoreException e) {
                // A failed event arrives with a null snapshot, and rootView is null once the view
                // is gone; in both cases the lists are left as they are.
                if (value == null || rootView == null) {
                    return;
                }
                invitations.clear();
                references.clear();
                for (DocumentSnapshot document : value) {
                    // A document that cannot be mapped is skipped before either list grows, so
                    // both lists keep the same length.
                    FriendlyInvitation invitation = document.toObject(FriendlyInvitation.class);
                    if (invitation == null) {
                        continue;
                    }
                    // The sender's uid is stored as uid2.
                    if (invitation.uid == null && document.get("uid2") != null) {
                        // Filled only when uid is missing; String.valueOf turns a stored number
                        // into text.
                        invitation.uid = String.valueOf(document.get("uid2"));
                    }
                    invitations.add(invitation);
                    // Built from the collection and the document id, so it points at the same
                    // document the snapshot came from.
                    references.add(collection.document(document.getId()));
                }
                adapter.notifyDataSetChanged();
                showEmpty();
            }
        });
    }

    /**
     * Looks the row up with indexOf on the invitation object captured by the row's button. If a
     * snapshot has refilled the list since then and that object is not found, the index is -1 and
     * both lists stay untouched.
     */
    private void remove(FriendlyInvitation invitation) {
        int index = invitations.indexOf(invitation);
        if (index >= 0) {
            invitations.remove(index);
            references.remove(index);
            adapter.notifyDataSetChanged();
            showEmpty();
        }
    }

    private void showEmpty() {
        emptyText.setVisibility(invitations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Null if setupContent never ran or the listener was already removed; clearing the field
        // makes a second call harmless.
        if (registration != null) {
            registration.remove();
            registration = null;
        }
        super.onDestroyView();
    }
}
