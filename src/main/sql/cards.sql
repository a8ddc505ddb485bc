-- The cards table that EfundHandler and Track2Manager read and write
create table if not exists cards (
	card_no varchar(19) primary key,
	pin_offset varchar(16)
);
