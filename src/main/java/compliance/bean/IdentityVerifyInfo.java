package compliance.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

/**
 * 实名认信息
 *
 */
@Serializable
public final class IdentityVerifyInfo {
	
	/**
	 * identifyState, idCard and antiAddictionToken default to null and are written only when not
	 * null. name and phoneNumber default to "" and are written only when not empty. Both
	 * constructors and write repeat these defaults, so keep them in step.
	 */
	private Integer identifyState=null;
	private String idCard=null;
	/**
	 * This field is final and has no setter, so it stays fixed after construction.
	 */
	private final String antiAddictionToken;
	private String name="";
	private String phoneNumber="";
	
	public IdentityVerifyInfo(
	int seen,
	Integer identify_state,
	String id_card,
	String anti_addiction_token,
	String name,
	String phoneNumber,
	SerializationConstructorMarker serializationConstructorMarker
	) {
		if ((seen & 0) != 0) {
			PluginExceptionsKt.throwMissingFieldException(seen, 0, IdentityVerifyInfo.Serializer.INSTANCE.getDescriptor());
		}
		// The bits of seen follow descriptor order: 1 is identify_state, 2 is id_card, 4 is
		// anti_addiction_token, 8 is name and 16 is phoneNumber. For example, seen = 24 keeps only
		// name and phoneNumber and leaves the other three null.
		if ((seen & 1) == 0) {
			this.identifyState =null;
		} else {
			this.identifyState =identify_state;
		}
		if ((seen & 2) == 0) {
			this.idCard =null;
		} else {
			this.idCard =id_card;
		}
		if ((seen & 4) == 0) {
			this.antiAddictionToken =null;
		} else {
			this.antiAddictionToken =anti_addiction_token;
		}
		if ((seen & 8) == 0) {
			this.name ="";
		} else {
			this.name =name;
		}
		if ((seen & 16) == 0) {
			this.phoneNumber ="";
		} else {
			this.phoneNumber =phoneNumber;
		}
	}
	
	/**
	* Instantiates a new Identity verify info.
	*
	* @param identify_state 状态
	 * @param id_card 身份证
	 * @param anti_addiction_token 防沉迷token
	 * @param name 名字
	 * @param phoneNumber 手机号
	*/
	public IdentityVerifyInfo(Integer identify_state, String id_card, String anti_addiction_token, String name, String phoneNumber) {
		super();
		this.identifyState =identify_state;
		this.idCard =id_card;
		this.antiAddictionToken =anti_addiction_token;
		this.name =name;
		this.phoneNumber =phoneNumber;
	}

	public IdentityVerifyInfo() {
		// Mask 31 sets all five bits, which gives (null, null, null, "", "").
		this(null, null, null, null, null, 31, null);
	}
	public IdentityVerifyInfo(Integer identify_state,String id_card,String anti_addiction_token,String name,String phoneNumber,int mask0,DefaultConstructorMarker default0) {
	     // A set bit in mask0 replaces the argument with its default. The token test is written
	     // the other way round but has the same effect.
	     this((mask0 &(1))!=0? null :identify_state,(mask0 &(2))!=0? null :id_card,(mask0 &(4))==0? anti_addiction_token :null,(mask0 &(8))!=0? "" :name,(mask0 &(16))!=0? "" :phoneNumber);
     }
	
	
	public static final void write(
	IdentityVerifyInfo self,
	CompositeEncoder output,
	SerialDescriptor serialDesc
	) {
        // Nullable fields are passed along with a serializer object, while the two plain strings
        // are written directly. In every case a default value is left out unless the first check
        // holds.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.identifyState!=null) {
            output.encodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, self.identifyState);
        }
				if (output.shouldEncodeElementDefault(serialDesc, 1) || self.idCard!=null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.idCard);
        }
				if (output.shouldEncodeElementDefault(serialDesc, 2) || self.antiAddictionToken!=null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.antiAddictionToken);
        }
				if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.name,((String)(""))) ) {
						output.encodeStringElement(serialDesc, 3, self.name);
				}
				if (output.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(self.phoneNumber,((String)(""))) ) {
						output.encodeStringElement(serialDesc, 4, self.phoneNumber);
				}
	}

	
	//--getter
	public final String getIdCard() {
		return this.idCard;
	}
	public final String getName() {
		return this.name;
	}
	
	//--setter
	public final void setIdCard(String id_card) {
		this.idCard=id_card;
	}
	public final void setName(String name) {
		this.name=name;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this==(other)) {
			return true;
		}
		if (!(other instanceof IdentityVerifyInfo)) {
			return false;
		}
		IdentityVerifyInfo that=(IdentityVerifyInfo)other;
		if (!Intrinsics.areEqual(this.identifyState,that.identifyState) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.idCard,that.idCard) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.antiAddictionToken,that.antiAddictionToken) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.name,that.name) ) {
			return false;
		}
		if (!Intrinsics.areEqual(this.phoneNumber,that.phoneNumber) ) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		Integer state=this.identifyState;
		// A null value in any of the first three fields adds 0 to the hash.
		int stateHash=state==null ? (0) : state.hashCode();
		
		String card=this.idCard;
		int cardHash=card==null ? (0) : card.hashCode();
		
		String token=this.antiAddictionToken;
		int tokenHash=token==null ? (0) : token.hashCode();
		return ((((stateHash*(31)+cardHash)*(31)+tokenHash)*(31)+this.name.hashCode())*(31)+this.phoneNumber.hashCode());
	}
	
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		String result=sb.append("IdentityVerifyInfo(identifyState=").append(this.identifyState).append(", idCard=").append(this.idCard).append(", antiAddictionToken=").append(this.antiAddictionToken).append(", name=").append("").append(this.name).append(", phoneNumber=").append("").append(this.phoneNumber).append(")").toString();
		return result;
	}
	
	
	
	
	public static final class Serializer implements GeneratedSerializer<IdentityVerifyInfo> {
		/**Constructor.
		**/
		private Serializer() {
		}
		
		
		@Override
		public SerialDescriptor getDescriptor() {
			return Serializer.descriptor;
		}
		
		
		@Override
		public IdentityVerifyInfo deserialize(Decoder serialDec0) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeDecoder inp=serialDec0.beginStructure(serialDesc);
			String name=null;
			String phoneNumber=null;
			String anti_addiction_token=null;
			String id_card=null;
			Integer identify_state=null;
			int seen=0;
			// This branch decodes all five elements and sets seen to 31, so no default is applied.
			if (inp.decodeSequentially()) {
				// all elements come in declaration order
				identify_state=(Integer)inp.decodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, null);
				id_card=(String)inp.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);
				anti_addiction_token=(String)inp.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, null);
				name=inp.decodeStringElement(serialDesc, 3);
				phoneNumber=inp.decodeStringElement(serialDesc, 4);
				seen=31;
			} else {
				boolean done=true;
				while (done) {
					// Index -1 ends the loop, 0 to 4 are the descriptor indices, and anything else
					// throws.
					int indx=inp.decodeElementIndex(serialDesc);
					switch (indx) {
						case -1: {
							done=false;
							break;
						}
						case 0: {
							identify_state=(Integer)inp.decodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, identify_state);
							seen|=1;
							break;
						}
						case 1: {
							id_card=(String)inp.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, id_card);
							seen|=2;
							break;
						}
						case 2: {
							anti_addiction_token=(String)inp.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, anti_addiction_token);
							seen|=4;
							break;
						}
						case 3: {
							name=inp.decodeStringElement(serialDesc, 3);
							seen|=8;
							break;
						}
						case 4: {
							phoneNumber=inp.decodeStringElement(serialDesc, 4);
							seen|=16;
							break;
						}
						default: {
							throw new UnknownFieldException(indx);
						}
					}
				}
			}
			inp.endStructure(serialDesc);
			return new IdentityVerifyInfo(seen, identify_state, id_card, anti_addiction_token, name, phoneNumber, null);
		}
		
		
		@Override
		public void serialize(Encoder encoderr, IdentityVerifyInfo inputt) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeEncoder out=encoderr.beginStructure(serialDesc);
			IdentityVerifyInfo.write(inputt, out, serialDesc);
			out.endStructure(serialDesc);
		}
		
		@Override
		public KSerializer<?>[] childSerializers() {
			// The order matches the descriptor: three wrapped serializers for indices 0 to 2, then
			// two strings for name and phoneNumber.
			return new KSerializer<?>[]{BuiltinSerializersKt.getNullable((KSerializer)IntSerializer.INSTANCE),BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE),BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE),((KSerializer)StringSerializer.INSTANCE),((KSerializer)StringSerializer.INSTANCE)};
		}
		
		@Override
		public KSerializer<?>[] typeParametersSerializers() {
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}
		
		public static final Serializer INSTANCE=new Serializer();
		public static final SerialDescriptor descriptor;
		static{
			// Every element is optional. All keys are snake_case except phoneNumber, which is sent
			// under its field name, so renaming the field would not change the key.
			PluginGeneratedSerialDescriptor serialDesc=new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.IdentityVerifyInfo", INSTANCE, 5);
			serialDesc.addElement("identify_state", true);
			serialDesc.addElement("id_card", true);
			serialDesc.addElement("anti_addiction_token", true);
			serialDesc.addElement("name", true);
			serialDesc.addElement("phoneNumber", true);
			descriptor=serialDesc;
		}
		
	}
	
	public static final class Companion {
		private Companion() {
			
		}
		
		public Companion(DefaultConstructorMarker defaultArgs) {
			this();
		}
		
		
		public final KSerializer<IdentityVerifyInfo> serializer() {
			return Serializer.INSTANCE;
		}
		
	}
	
	public static final Companion Companion=new Companion(null);
}
