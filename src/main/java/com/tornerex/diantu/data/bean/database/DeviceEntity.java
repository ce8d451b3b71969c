/*
 * Stores an added device both as a Room row and as a Parcelable. The columns are the public fields
 * marked @ColumnInfo. writeToParcel and the Parcel constructor move exactly those 22 fields, in
 * the same order. The @Ignore fields (serverAuthState, authenticationStatus, MD, IV, connect)
 * therefore live only in the object and come back null or false after a parcel round trip.
 * Nullable Integer columns go through writeValue/readValue so a null survives, while int columns
 * go through writeInt/readInt. The predicates at the end derive screen, shop and authorisation
 * state from M, isShop and serverAuthState.
 */
package com.tornerex.diantu.data.bean.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A device the app has added (table DeviceEntity). The short field names are the ones the code
 * reads; each field's column is named by its @ColumnInfo. ID is the device id (primary key).
 */
@Entity
public class DeviceEntity implements Parcelable {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "ID")
    public String ID;
    /**
     * Boxed Integer, so the column may be null; it is parcelled with writeValue and readValue
     * rather than writeInt, which could not carry null.
     */
    @ColumnInfo(name = "TCP")
    public Integer TCP;
    /**
     * Primitive int column: an unset height is 0, never null, and it is parcelled with writeInt.
     */
    @ColumnInfo(name = "Led_Height")
    public int H;
    @ColumnInfo(name = "Led_Struct_Type")
    public String S;
    @ColumnInfo(name = "Led_Width")
    public int W;
    @ColumnInfo(name = "Name")
    public String N;
    @ColumnInfo(name = "VER_LED")
    public String V;
    /**
     * Primitive int, so a freshly built entity has M 0 and isLightOn reports true until M is set.
     */
    @ColumnInfo(name = "supportMode")
    public int M;
    @ColumnInfo(name = "LED_WIFI_DELAY_TIME")
    public int D;
    @ColumnInfo(name = "LED_TYPE")
    public Integer T;
    @ColumnInfo(name = "code")
    public String C;
    @ColumnInfo(name = "dev_pass")
    public String P;
    @ColumnInfo(name = "Brightness")
    public Integer L;
    @ColumnInfo(name = "play_mode")
    public Integer B;
    @ColumnInfo(name = "play_times")
    public Integer PN;
    @ColumnInfo(name = "ble_name")
    public String ble_name;
    @ColumnInfo(name = "ble_address")
    public String ble_address;
    @ColumnInfo(name = "status")
    public int status;
    @ColumnInfo(name = "Table_Size")
    public String Table_Size;
    @ColumnInfo(name = "Browse_Size")
    public String Browse_Size;
    @ColumnInfo(name = "VER")
    public String VER;
    /**
     * Kept as text, not a boolean; isAdDevice compares it with "YES", so "yes" and null both count
     * as not a shop device.
     */
    @ColumnInfo(name = "isShop")
    public String isShop;

    // Not stored: the V2 device module's state of a device while the app runs.
    /** The server's authorisation state of an ad device ("pass_auth", "in_auth", otherwise not authorised). */
    @Ignore
    public String serverAuthState;
    /** The authorisation state the device itself reported (35), as text. */
    @Ignore
    public String authenticationStatus;
    /**
     * Runtime-only like the fields above: not in the table and not written by writeToParcel, so a
     * parcelled copy has it null.
     */
    @Ignore
    public Integer MD;
    @Ignore
    public Integer IV;
    /** The device finished its handshake (#code:1) on a link of the V2 module. */
    @Ignore
    public boolean connect;

    /**
     * Leaves every other field at its Java default: null for the String and Integer fields, 0 for
     * the int ones, false for connect.
     */
    public DeviceEntity() {
        this.ID = "";
    }

    /**
     * Takes the 22 stored columns in the same order the parcel uses. H comes before W with S
     * between them, and both are int, so swapped height and width arguments compile without error.
     * The runtime-only fields stay null or false.
     */
    public DeviceEntity(String ID, Integer TCP, int H, String S, int W, String N, String V, int M, int D, Integer T, String C, String P, Integer L, Integer B, Integer PN, String ble_name, String ble_address, int status, String Table_Size, String Browse_Size, String VER, String isShop) {
        this.ID = ID;
        this.TCP = TCP;
        this.H = H;
        this.S = S;
        this.W = W;
        this.N = N;
        this.V = V;
        this.M = M;
        this.D = D;
        this.T = T;
        this.C = C;
        this.P = P;
        this.L = L;
        this.B = B;
        this.PN = PN;
        this.ble_name = ble_name;
        this.ble_address = ble_address;
        this.status = status;
        this.Table_Size = Table_Size;
        this.Browse_Size = Browse_Size;
        this.VER = VER;
        this.isShop = isShop;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public Integer getTCP() {
        return TCP;
    }

    public void setTCP(Integer TCP) {
        this.TCP = TCP;
    }

    public int getH() {
        return H;
    }

    public void setH(int H) {
        this.H = H;
    }

    public String getS() {
        return S;
    }

    public void setS(String S) {
        this.S = S;
    }

    public int getW() {
        return W;
    }

    public void setW(int W) {
        this.W = W;
    }

    public String getN() {
        return N;
    }

    public void setN(String N) {
        this.N = N;
    }

    public String getV() {
        return V;
    }

    public void setV(String V) {
        this.V = V;
    }

    public int getM() {
        return M;
    }

    public void setM(int M) {
        this.M = M;
    }

    public int getD() {
        return D;
    }

    public void setD(int D) {
        this.D = D;
    }

    public Integer getT() {
        return T;
    }

    public void setT(Integer T) {
        this.T = T;
    }

    public String getC() {
        return C;
    }

    public void setC(String C) {
        this.C = C;
    }

    public String getP() {
        return P;
    }

    public void setP(String P) {
        this.P = P;
    }

    public Integer getL() {
        return L;
    }

    public void setL(Integer L) {
        this.L = L;
    }

    public Integer getB() {
        return B;
    }

    public void setB(Integer B) {
        this.B = B;
    }

    public Integer getPN() {
        return PN;
    }

    public void setPN(Integer PN) {
        this.PN = PN;
    }

    public String getBle_name() {
        return ble_name;
    }

    public void setBle_name(String ble_name) {
        this.ble_name = ble_name;
    }

    public String getBle_address() {
        return ble_address;
    }

    public void setBle_address(String ble_address) {
        this.ble_address = ble_address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTable_Size() {
        return Table_Size;
    }

    public void setTable_Size(String Table_Size) {
        this.Table_Size = Table_Size;
    }

    public String getBrowse_Size() {
        return Browse_Size;
    }

    public void setBrowse_Size(String Browse_Size) {
        this.Browse_Size = Browse_Size;
    }

    public String getVER() {
        return VER;
    }

    public void setVER(String VER) {
        this.VER = VER;
    }

    /**
     * Returns the raw string despite the is prefix, and the matching setter is setShop; isAdDevice
     * gives the boolean reading.
     */
    public String isShop() {
        return isShop;
    }

    public void setShop(String isShop) {
        this.isShop = isShop;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Integer fields use
     * readValue with the Integer class loader to match writeValue. Shifting one read misaligns
     * every later field.
     */
    protected DeviceEntity(Parcel in) {
        ID = in.readString();
        TCP = (Integer) in.readValue(Integer.class.getClassLoader());
        H = in.readInt();
        S = in.readString();
        W = in.readInt();
        N = in.readString();
        V = in.readString();
        M = in.readInt();
        D = in.readInt();
        T = (Integer) in.readValue(Integer.class.getClassLoader());
        C = in.readString();
        P = in.readString();
        L = (Integer) in.readValue(Integer.class.getClassLoader());
        B = (Integer) in.readValue(Integer.class.getClassLoader());
        PN = (Integer) in.readValue(Integer.class.getClassLoader());
        ble_name = in.readString();
        ble_address = in.readString();
        status = in.readInt();
        Table_Size = in.readString();
        Browse_Size = in.readString();
        VER = in.readString();
        isShop = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeValue(TCP);
        dest.writeInt(H);
        dest.writeString(S);
        dest.writeInt(W);
        dest.writeString(N);
        dest.writeString(V);
        dest.writeInt(M);
        dest.writeInt(D);
        dest.writeValue(T);
        dest.writeString(C);
        dest.writeString(P);
        dest.writeValue(L);
        dest.writeValue(B);
        dest.writeValue(PN);
        dest.writeString(ble_name);
        dest.writeString(ble_address);
        dest.writeInt(status);
        dest.writeString(Table_Size);
        dest.writeString(Browse_Size);
        dest.writeString(VER);
        dest.writeString(isShop);
    }

    public String getServerAuthState() {
        return serverAuthState;
    }

    public void setServerAuthState(String serverAuthState) {
        this.serverAuthState = serverAuthState;
    }

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public Integer getMD() {
        return MD;
    }

    public void setMD(Integer MD) {
        this.MD = MD;
    }

    public Integer getIV() {
        return IV;
    }

    public void setIV(Integer IV) {
        this.IV = IV;
    }

    /**
     * Not parcelled, so a device passed through a Parcel arrives with connect false until the V2
     * module sets it again.
     */
    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    /** m is 0 while the screen is lit (#code:8), 1 while it rests (#code:9). */
    public boolean isLightOn() {
        return M == 0;
    }

    /** The screen rests (m 1): the other state of isLightOn, as the group screen reads it. */
    public boolean isLightOff() {
        // With M 0 this is false and isLightOn true. The two are not exact opposites: M 2, for
        // example, makes both false.
        return M == 1;
    }

    /** A shop (ad) device: the server marks it isShop "YES". */
    public boolean isAdDevice() {
        // Calling equals on the literal keeps a null isShop from throwing and returns false.
        return "YES".equals(isShop);
    }

    /** The server has passed the device's authorisation ("pass_auth"). */
    public boolean passAuth() {
        // A null serverAuthState, its value before being set or after parcelling, gives false.
        return "pass_auth".equals(serverAuthState);
    }

    /** Neither authorised nor waiting for the server's check. */
    public boolean noAuth() {
        // Worked cases: null gives true; "in_auth" gives false here and false from passAuth;
        // "pass_auth" gives false here and true from passAuth.
        return !"pass_auth".equals(serverAuthState) && !"in_auth".equals(serverAuthState);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable's required factory: createFromParcel rebuilds through the protected Parcel
     * constructor, and newArray allocates an empty array of the given size.
     */
    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel in) {
            return new DeviceEntity(in);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };
}
